/*
 * Serves the admin pages and JSON endpoints for a tree of categories, where each category has a
 * parent id (0 or null at top level), a sort order and a list of mappings to media collections.
 * Page handlers fill a model for the "categories" view or redirect, and JSON handlers answer
 * through JsonView.Render. Subtrees are built in memory by constructCategoryTree from flat lists
 * of every category and mapping. purgeCategory and addCategory then walk such a tree to delete or
 * insert it, so replacing a subtree means building it, purging it and adding the new one. The four
 * services are injected through setters and must be set before any handler runs.
 */
package com.talrabex.webadmin.control;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrabex.webadmin.domain.Category;
import com.talrabex.webadmin.domain.CategoryCollectionMap;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.domain.RolePermission;
import com.talrabex.webadmin.service.CategoryCollectionMapService;
import com.talrabex.webadmin.service.CategoryService;
import com.talrabex.webadmin.service.MediaCollectionService;
import com.talrabex.webadmin.service.RolePermissionService;
import com.talrabex.webadmin.util.LunaSecurityUtils;
import com.talrabex.webadmin.util.WebAdminUtils;
import com.talrabex.webadmin.view.JsonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class CategoriesController implements MessageSourceAware {
    private static final Logger logger = LoggerFactory.getLogger(CategoriesController.class);

    /**
     * Null until the matching setter is called; every handler dereferences these without a check.
     */
    protected MediaCollectionService mediaCollectionService = null;
    protected CategoryService categoryService = null;
    protected CategoryCollectionMapService categoryCollectionMapService = null;
    protected RolePermissionService rolePermissionService = null;

    private MessageSource messageSource;

    /**
     * Used by both listing handlers and also passed to the view under the key "VIEW_NAME".
     */
    private static final String VIEW_NAME = "categories";

    /**
     * With at least one top-level category this redirects to the first one getSubCategories(0)
     * returns, so the model built here is only rendered when there are none.
     */
    @RequestMapping(value="/categories", method = RequestMethod.GET)
    public ModelAndView listCategories() {
        ModelAndView mv = new ModelAndView(VIEW_NAME);
        mv.addObject("selectedId", "");

        List<Category> topCats = categoryService.getSubCategories(0);

        if (topCats.size() > 0) {
            return new ModelAndView("redirect:/categories/" + topCats.get(0).getId());
        } else {
            return mv;
        }
    }

    /**
     * Builds the page model for category catId: the collections that may be assigned, the ones
     * already assigned, every category's assignments and the top-level categories.
     */
    @RequestMapping(value="/categories/{Id}", method = RequestMethod.GET)
    public ModelAndView listCategories(HttpServletRequest request, HttpServletResponse response,
                                       @PathVariable("Id") Long catId) {
        ModelAndView mv = new ModelAndView(VIEW_NAME);
        // Optional; it reaches the model only when present.
        String selectedSubId = request.getParameter("selectedSubId");

        List<MediaCollection> colList = new ArrayList<MediaCollection>();
        List<String> selectedColList = new ArrayList<String>();
        Map<String, String> idMap = new LinkedHashMap<String, String>();

        // Own and shared collections are concatenated without removing duplicates.
        colList.addAll(mediaCollectionService.listMediaCollections());
        colList.addAll(mediaCollectionService.listSharedMediaCollections());

        // drop media collections that have no roles associated
        Iterator<MediaCollection> colIter = colList.iterator();
        // Removal goes through the iterator so the list can shrink while being walked; a
        // collection whose permission list is null or empty never reaches allCollections.
        while (colIter.hasNext()) {
            MediaCollection mc = colIter.next();
            List<RolePermission> perms = rolePermissionService.getRolePermissionsByCollectionId(mc.getId());
            if (perms == null || perms.size() == 0) {
                colIter.remove();
            }
        }

        // Collection ids keep the order the service returns; a null list leaves selectedColList
        // empty.
        List<CategoryCollectionMap> ccmList = categoryCollectionMapService.getCategoryCollectionMapList(catId.intValue());

        if (ccmList != null) {
            for (CategoryCollectionMap ccm : ccmList) {
                selectedColList.add(ccm.getCollectionId());
            }
        }

        List<CategoryCollectionMap> allCcms = categoryCollectionMapService.listCategoryCollectionMaps();
        // Groups collection ids by category id, e.g. mappings (3,"a"), (3,"b"), (5,"a") give {3:
        // ["a","b"], 5: ["a"]}.
        Map<Integer, List> catCidMap = new HashMap<Integer, List>();

        if (allCcms != null) {
            for (CategoryCollectionMap ccm : allCcms) {
                List<String> cids = null;
                if (!catCidMap.containsKey(ccm.getCategoryId())) {
                    cids = new ArrayList<String>();
                } else {
                    cids = catCidMap.get(ccm.getCategoryId());
                }

                cids.add(ccm.getCollectionId());
                // The put matters only the first time a category id is seen; later it stores the
                // same list again.
                catCidMap.put(ccm.getCategoryId(), cids);
            }
        }

        // Sorting before filling the LinkedHashMap makes the map iterate in name order; a repeated
        // id keeps its first position but takes the later name.
        WebAdminUtils.sortMediaCollectionByName(colList);
        for (MediaCollection mc : colList) {
            idMap.put(mc.getId(), mc.getCollectionName());
        }

        List<Category> topCats = categoryService.getSubCategories(0);

        if (selectedSubId != null) {
            mv.addObject("selectedSubId", selectedSubId);
        }

        mv.addObject("topCats", topCats);
        mv.addObject("allCollections", idMap);
        mv.addObject("selectedId", catId);
        mv.addObject("selectedColList", selectedColList);
        mv.addObject("catCidMap", catCidMap);
        mv.addObject("VIEW_NAME", VIEW_NAME);

        return mv;
    }

    /**
     * Responds with status 406 and an "error" entry when the name is taken, otherwise with an
     * empty map and the default status.
     */
    @RequestMapping(value="/categories/json/existing/{catName}", method=RequestMethod.GET)
    public ModelAndView isNameExists(HttpServletRequest request, HttpServletResponse response,
                                     @PathVariable("catName") String newCatName) {
        String topCatId = request.getParameter("catId");
        Category parentCat = null;
        Map<String, String> toReturn = new HashMap<String, String>();

        // A numeric catId scopes the check to that category's subtree; otherwise only top-level
        // names are compared.
        if (topCatId != null && StringUtils.isNumeric(topCatId)) {
            parentCat = categoryService.getCategory(Integer.valueOf(topCatId));
        }

        List<Category> cats = categoryService.listCategories();
        List<Category> existingTopCats = new ArrayList<Category>();
        if (cats != null) {

            if (parentCat == null) {
                // search for existing categories with 0 parentID
                for (Category c : cats) {
                    // A null or 0 parent counts as top level.
                    if (c.getParentId() == null || c.getParentId().intValue() == 0) {
                        existingTopCats.add(c);
                    }
                }

                for (Category c : existingTopCats) {
                    // Exact, case-sensitive match; the loop stops at the first hit.
                    if (c.getCategory().equals(newCatName)) {
                        response.setStatus(406);
                        toReturn.put("error", "Name already exists");
                        break;
                    }
                }
            } else {
                // search for categories that are children of parentCat
                constructCategoryTree(parentCat, cats, null);
                // The search includes parentCat itself, so reusing the parent's own name is
                // reported too.
                Category foundCat = this.searchForCategoryByName(parentCat, newCatName);
                if (foundCat != null) {
                    response.setStatus(406);
                    toReturn.put("error", "Name already under this category");
                }
            }
        }

        return JsonView.Render(toReturn, request, response);
    }

    /**
     * Returns the category with its whole subtree and mappings, wrapped as a one-element list
     * under "entities".
     */
    @RequestMapping(value="/categories/json/category/{Id}", method = RequestMethod.GET)
    public ModelAndView getCategory(HttpServletRequest request, HttpServletResponse response,
                                    @PathVariable("Id") int catId) {
        Category c = categoryService.getCategory(Integer.valueOf(catId));
        List<Category> allCats = categoryService.listCategories();
        List<CategoryCollectionMap> mappings = categoryCollectionMapService.listCategoryCollectionMaps();

        constructCategoryTree(c, allCats, mappings);

        Map<String, List> toReturn = new HashMap<String, List>();
        List<Category> catList = new ArrayList<Category>();
        catList.add(c);

        toReturn.put("entities", catList);

        return JsonView.Render(toReturn, request, response);
    }

    /**
     * Blank names insert nothing and redirect to the listing.
     */
    @RequestMapping(value="/categories/new", method = RequestMethod.POST)
    public ModelAndView addTopCategory(HttpServletRequest request, HttpServletResponse response) {
        String categoryName = request.getParameter("categoryName");
        String categoryDescription = request.getParameter("categoryDescription");
        Category updatedNewCat;

        if (StringUtils.isNotBlank(categoryName)) {
            // The new id and sort order follow the current maxima, e.g. max id 12 and max
            // top-level sort order 4 give id 13 and sort order 5.
            int maxId = categoryService.getMaxId();
            int sortOrder = categoryService.getMaxSortOrder(0);

            Category newCat = new Category(categoryName, categoryDescription);
            newCat.setId(maxId + 1);
            newCat.setSortOrder(sortOrder + 1);
            newCat.setParentId(0);

            // The id is already set, so the private addCategory inserts through
            // addCategoryWithSpecfiedId.
            addCategory(newCat);

            // The redirect target is looked up again by name; a null result falls back to the
            // listing.
            updatedNewCat = categoryService.getCategory(categoryName);

            if (updatedNewCat != null) {
                return new ModelAndView("redirect:/categories/" + updatedNewCat.getId());
            }
        }

        return new ModelAndView("redirect:/categories");
    }

    // Saves the submitted category JSON and returns its id
    @RequestMapping(value="/categories/json/category/{Id}/update", method = RequestMethod.POST)
    public ModelAndView addCategory(HttpServletRequest request, HttpServletResponse response,
                                    @PathVariable("Id") int catId) {
        String json = request.getParameter("categoryJson");
        String parentId = request.getParameter("parentId");

        Gson g = new Gson();
        Category p = g.fromJson(json, Category.class);

        // A missing or empty categoryJson saves nothing.
        if (p == null) {
            response.setStatus(400);
            return JsonView.Render(Collections.singletonMap("error", "Cannot save category"), request, response);
        }

        // A non-blank parentId must parse as an int; otherwise the parent becomes 0, so a parentId
        // inside the JSON itself is never kept here.
        if (p != null && parentId != null && StringUtils.isNotBlank(parentId)) {
            p.setParentId(Integer.parseInt(parentId));
        } else {
            p.setParentId(0);
        }

        // No id means a new category, given maxId + 1 (1 on an empty table); when getMaxId fails
        // the id stays null and the save below fails.
        if (p.getId() == null) {        // new category
            int maxId = categoryService.getMaxId();
            if (maxId >= 0) {
                p.setId(maxId + 1);
            }
        } else {                  // existing category
            // Only an absent parentId keeps the stored parent; a blank one, or an id with no stored
            // category, leaves the parent at 0.
            if (parentId == null) {      // keep the stored parent when none is given
                Category existingCat = categoryService.getCategory(p.getId());
                if (existingCat != null) p.setParentId(existingCat.getParentId());
            }
        }

        try {
            // editCategory saves both new and existing categories; any exception becomes status
            // 400 with an "error" entry, and success returns {"id": n}.
            categoryService.editCategory(p);

            Map<String, Integer> idMap = new HashMap<String, Integer>();

            idMap.put("id", p.getId());
            return JsonView.Render(idMap, request, response);
        }  catch (Exception e) {
            logger.error("Cannot save category", e);
            Map<String, Object> toReturn = new HashMap<String, Object>();
            toReturn.put("error", "Cannot save category");
            response.setStatus(400);
            return JsonView.Render(toReturn, request, response);
        }
    }

    /**
     * Replaces the category's collection mappings with the submitted list, then redirects back to
     * the page.
     */
    @RequestMapping(value="/categories/collections/{Id}", method = RequestMethod.POST)
    public String updateCollections(HttpServletRequest request, HttpServletResponse response,
                                    @PathVariable("Id") int catId) {
        String cids[] = request.getParameterValues("SelectedColList");
        String topCatId = request.getParameter("topCatId");
        Category existingCat = categoryService.getCategory(Integer.valueOf(catId));

        if (existingCat != null) {
            // Every current mapping is deleted first, so an absent SelectedColList clears all
            // assignments.
            List<CategoryCollectionMap> currentCcmList = categoryCollectionMapService.getCategoryCollectionMapList(existingCat.getId());

            if (currentCcmList != null) {
                for (CategoryCollectionMap curcm : currentCcmList) {
                    categoryCollectionMapService.deleteCategoryCollectionMap(curcm);
                }
            }

            if (cids != null) {
                for (int i = 0; i < cids.length; i++) {
                    // Positions follow the submitted order starting at 1, e.g. ["x","y"] stores
                    // (catId,"x",1) and (catId,"y",2).
                    CategoryCollectionMap ccm = new CategoryCollectionMap(Integer.valueOf(catId),
                                                                          cids[i],
                                                                          Integer.valueOf(i+1));
                    categoryCollectionMapService.addCategoryCollectionMap(ccm);
                }
            }
        } else {
            // An unknown category changes no mappings.
            response.setStatus(400);
        }

        if (topCatId != null) {
            // Returning to the top category with selectedSubId lets the page reselect the edited
            // subcategory.
            return "redirect:/categories/" + topCatId + "?selectedSubId=" + catId;
        } else {
            return "redirect:/categories";
        }
    }

    // Submit JSON object returns blank json object
    @RequestMapping(value="/categories/json/category/{Id}", method = RequestMethod.POST)
    public ModelAndView updateCategory(HttpServletRequest request, HttpServletResponse response,
                                       @PathVariable("Id") int catId) {
        JsonArray jArr = null;

        try {
            String json = request.getParameter("value");
            // The "value" parameter must hold a JSON array; any parse failure, including a
            // non-array value, renders an empty string and changes nothing.
            jArr = new JsonParser().parse(json).getAsJsonArray();
        } catch (Exception e) {
            logger.error("Cannot parse json!", e);
            return JsonView.Render("", request, response);
        }

        Category updatedCat = null;

        Category existingCat = categoryService.getCategory(Integer.valueOf(catId));
        List<Category> allCats = categoryService.listCategories();
        List<CategoryCollectionMap> mappings = categoryCollectionMapService.listCategoryCollectionMaps();
        // The stored subtree is loaded with its mappings so purgeCategory reaches every descendant
        // and mapping.
        constructCategoryTree(existingCat, allCats, mappings);

        if (jArr != null && jArr.size() > 0) {
            // Only the first array element is used as the replacement tree.
            updatedCat = constructCategoryFromJson((JsonObject) jArr.get(0));
        }

        // Purging runs before adding so re-inserted ids do not meet the old rows; with an empty
        // array updatedCat stays null and the subtree is deleted with nothing added back.
        purgeCategory(existingCat);
        addCategory(updatedCat);

        Map<String, List> toReturn = new HashMap<String, List>();
        return JsonView.Render(toReturn, request, response);
    }

    /**
     * Inserts a category tree depth-first: its mappings, then each child subtree, then the
     * category itself, so children are written before their parent. A set id is kept through
     * addCategoryWithSpecfiedId; a null id goes through editCategory. Null does nothing.
     */
    private void addCategory(Category c) {
        if (c == null) {
            return;
        }

        if (c.getCategoryCollectionMapList() != null) {
            for (CategoryCollectionMap ccm : c.getCategoryCollectionMapList()) {
                categoryCollectionMapService.addCategoryCollectionMap(ccm);
            }
        }

        if (c.getChildren() != null) {
            for (Category sub : c.getChildren()) {
                addCategory(sub);
            }
        }

        if (c.getId() != null) {
            categoryService.addCategoryWithSpecfiedId(c);
        } else {
            categoryService.editCategory(c);
        }
    }

    /**
     * Deletes a tree in the same order as addCategory: mappings, then descendants, then the
     * category. It only reaches what is attached to the in-memory tree, so callers first build it
     * with constructCategoryTree.
     */
    private void purgeCategory(Category c) {
        if (c == null) {
            return;
        }

        if (c.getCategoryCollectionMapList() != null) {
            for (CategoryCollectionMap ccm : c.getCategoryCollectionMapList()) {
                categoryCollectionMapService.deleteCategoryCollectionMap(ccm);
            }
        }

        if (c.getChildren() != null) {
            for (Category sub : c.getChildren()) {
                purgeCategory(sub);
            }
        }

        categoryService.deleteCategory(c);
    }

    /**
     * Depth-first search by id that checks the parent before its children and returns the first
     * match; a negative id gives null. Each visited category needs a non-null id.
     */
    private Category searchForCategory(Category parent, int catId) {
        if (parent == null || catId < 0) {
            return null;
        }

        if (parent.getId().intValue() == catId) {
            return parent;
        }

        if (parent.getChildren() == null) {
            return null;
        }

        for (Category c : parent.getChildren()) {
            Category thisC = searchForCategory(c, catId);
            if (thisC != null) {
                return thisC;
            }
        }

        return null;
    }

    /**
     * Same depth-first walk as searchForCategory, matching the exact name; a null or empty name
     * gives null.
     */
    private Category searchForCategoryByName(Category parent, String name) {
        if (parent == null || StringUtils.isEmpty(name)) {
            return null;
        }

        if (parent.getCategory().equals(name)) {
            return parent;
        }

        if (parent.getChildren() == null) {
            return null;
        }

        for (Category c : parent.getChildren()) {
            Category thisC = searchForCategoryByName(c, name);
            if (thisC != null) {
                return thisC;
            }
        }

        return null;
    }

    /**
     * Gson maps the object's plain fields, then mappings and child categories are rebuilt
     * explicitly, children coming from the "fields" array and each parsed recursively. For example
     * {"id":7,"fields":[{"id":8}]} yields category 7 with one child, 8.
     */
    private Category constructCategoryFromJson(JsonObject obj) {
        Gson g = new Gson();
        Category p = g.fromJson(obj, Category.class);
        CategoryCollectionMap ccm;

        // Without this key, the mappings list is whatever Gson produced.
        if (obj.has("categoryCollectionMapList")) {
            List<CategoryCollectionMap> colMap = new ArrayList<CategoryCollectionMap>();
            JsonArray children = (JsonArray) obj.get("categoryCollectionMapList");

            for (int i=0; i<children.size(); i++) {
                ccm = g.fromJson(children.get(i), CategoryCollectionMap.class);
                colMap.add(ccm);
            }

            p.setCategoryCollectionMapList(colMap);
        }

        if (obj.has("fields")) {
            List<Category> catList = new ArrayList<Category>();
            // Each element must be a JSON object for the cast in the loop.
            JsonArray children = (JsonArray) obj.get("fields");

            for (int i=0; i<children.size(); i++) {
                Category c = constructCategoryFromJson((JsonObject) children.get(i));
                catList.add(c);
            }

            p.setChildren(catList);
        }

        return p;
    }

    /**
     * Attaches to top every category whose parentId equals top's id, building each one's subtree
     * first, then attaches top's mappings. Each level scans all of allCats, and a null top or
     * allCats leaves everything untouched.
     */
    private void constructCategoryTree(Category top, List<Category> allCats, List<CategoryCollectionMap> catColMap) {
        if (top == null) {
            return;
        }

        if (allCats == null) {
            return;
        }

        List<Category> children = new ArrayList<Category>();
        List<CategoryCollectionMap> ccm = new ArrayList<CategoryCollectionMap>();

        for (Category c : allCats) {
            if (c.getParentId() != null && c.getParentId().equals(top.getId())) {
                constructCategoryTree(c, allCats, catColMap);
                children.add(c);
            }
        }

        if (children.size() > 0) {
            // Ascending by sortOrder, e.g. sort orders 3, 1, 2 become 1, 2, 3; every child needs a
            // non-null sortOrder.
            Collections.sort(children, new Comparator<Category>() {
                @Override
                public int compare(final Category p1, final Category p2) {
                    return (p1.getSortOrder().intValue() - p2.getSortOrder().intValue());
                }
            });
            // Set only when children were found, so a leaf keeps whatever children it already had.
            top.setChildren(children);
        }

        if (catColMap != null) {
            for (CategoryCollectionMap cc : catColMap) {
                if (cc.getCategoryId().equals(top.getId())) {
                    ccm.add(cc);
                }
            }

            // Set even when empty, whenever a mapping list is given.
            top.setCategoryCollectionMapList(ccm);
        }
    }

    /**
     * Handles the form post of a single category; only parent, name, description and mappings are
     * copied onto the stored record, so its id and sort order stay as stored.
     */
    @RequestMapping(value="/categories", method = RequestMethod.POST)
    public ModelAndView editCategory(@Valid @ModelAttribute("Category") Category c,
                                     BindingResult result) {
        if (result.hasErrors()) {
            ModelAndView mv = new ModelAndView("error");
            List<String> errorMsgs = new ArrayList<String>();

            // Only field errors are listed, each as "field message"; global errors are dropped.
            for (ObjectError oe : result.getAllErrors()) {
                if (oe instanceof FieldError) {
                    errorMsgs.add(((FieldError) oe).getField() + " " + ((FieldError) oe).getDefaultMessage());
                }
            }
            mv.addObject("errorMsgs", errorMsgs);
            mv.addObject("returnUrl", "/webadmin/categories");
            return mv;
        }

        Category existingCat = categoryService.getCategory(c.getId());

        // An unknown id saves nothing and returns to the listing.
        if (existingCat == null) {
            return new ModelAndView("redirect:/categories");
        }

        // A missing parent is stored as 0, i.e. top level.
        existingCat.setParentId(c.getParentId() == null ? 0 : c.getParentId().intValue());
        existingCat.setCategory(c.getCategory());
        existingCat.setDescription(c.getDescription());
        existingCat.setCategoryCollectionMapList(c.getCategoryCollectionMapList());

        categoryService.editCategory(existingCat);

        return new ModelAndView("redirect:/categories");
    }

    /**
     * Deletes the category, every descendant and all their mappings.
     */
    @RequestMapping(value="/categories/{Id}", method = RequestMethod.DELETE)
    public ModelAndView deleteCategory(HttpServletRequest request, HttpServletResponse response,
                                       @PathVariable("Id") int catId) {
        logger.info("Deleting Category");
        Category toDelete = categoryService.getCategory(Integer.valueOf(catId));
        List<Category> allCats = categoryService.listCategories();
        List<CategoryCollectionMap> mappings = categoryCollectionMapService.listCategoryCollectionMaps();
        constructCategoryTree(toDelete, allCats, mappings);
        purgeCategory(toDelete);

        try {
            // Cached authorization info is cleared after the delete; a failure here is only logged
            // and the request still succeeds.
            LunaSecurityUtils.clearAllCachedAuthorizationInfo();
        } catch (Exception e) {
            logger.debug("Error in clearing security cache!");
            e.printStackTrace();
        }

        // The body is the listing path, rendered as JSON.
        return JsonView.Render("/webadmin/categories", request, response);
    }

    /**
     * Removes every mapping to the given collection id from all categories and answers 200 with
     * the header LunaStatus set to success.
     */
    @RequestMapping(value="/categories/collection/{lcid}", method = RequestMethod.DELETE)
    public ResponseEntity<String> deleteCollection(@PathVariable("lcid") String lcid,
                                                   HttpServletRequest request, HttpServletResponse response) {
        logger.info("Deleting collection from all categories");

        HttpHeaders responseHeaders = new HttpHeaders();
        List<CategoryCollectionMap> mappings = categoryCollectionMapService.listCategoryCollectionMaps();
        if (mappings != null) {
            for (CategoryCollectionMap ccm : mappings) {
                if (ccm.getCollectionId().equals(lcid)) {
                    categoryCollectionMapService.deleteCategoryCollectionMap(ccm);
                }
            }
        }

        responseHeaders.set("LunaStatus", "success");
        return new ResponseEntity("", responseHeaders, HttpStatus.OK);
    }

    @RequestMapping(value="/categories/{Id}/up", method = RequestMethod.POST)
    public ModelAndView moveUp(HttpServletRequest request, HttpServletResponse response,
                               @PathVariable("Id") int catId) {
        Category c = categoryService.getCategory(Integer.valueOf(catId));
        // Siblings are the categories sharing c's parent, in the order getSubCategories returns.
        List<Category> siblings = categoryService.getSubCategories(c.getParentId() == null ? 0 : c.getParentId().intValue());

        // contains relies on Category equality, while indexOf below matches by id.
        if (siblings != null && siblings.size() > 1 && siblings.contains(c)) {
            Category[] arr = siblings.toArray(new Category[siblings.size()]);
            int idx = indexOf(arr, c);

            // The first sibling cannot move up, and then nothing is saved.
            if (idx > 0) {
                arr[idx] = arr[idx-1];
                arr[idx-1] = c;

                // Every sibling is renumbered 1..n, closing any gaps: moving C up in [A,B,C] saves
                // A=1, C=2, B=3.
                for (int i=0; i<arr.length; i++) {
                    Category toSave = arr[i];
                    toSave.setSortOrder(i+1);
                    categoryService.editCategory(toSave);
                }
            }
        }

        return JsonView.Render("", request, response);
    }

    @RequestMapping(value="/categories/{Id}/down", method = RequestMethod.POST)
    public ModelAndView moveDown(HttpServletRequest request, HttpServletResponse response,
                                 @PathVariable("Id") int catId) {
        Category c = categoryService.getCategory(Integer.valueOf(catId));
        List<Category> siblings = categoryService.getSubCategories(c.getParentId() == null ? 0 : c.getParentId().intValue());

        if (siblings != null && siblings.size() > 1 && siblings.contains(c)) {
            Category[] arr = siblings.toArray(new Category[siblings.size()]);
            int idx = indexOf(arr, c);

            // The last sibling cannot move down, and then nothing is saved.
            if (idx < arr.length-1) {
                arr[idx] = arr[idx+1];
                arr[idx+1] = c;

                // Renumbers all siblings as moveUp does: moving A down in [A,B,C] saves B=1, A=2,
                // C=3.
                for (int i=0; i<arr.length; i++) {
                    Category toSave = arr[i];
                    toSave.setSortOrder(i+1);
                    categoryService.editCategory(toSave);
                }
            }
        }

        return JsonView.Render("", request, response);
    }

    /**
     * Matches by id rather than by object equality; null input, an empty array or no match gives
     * -1.
     */
    private int indexOf(Category[] catArr, Category c) {
        if (catArr == null || c == null || catArr.length == 0) {
            return -1;
        }

        for (int i=0; i<catArr.length; i++) {
            if (catArr[i].getId().equals(c.getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Called by Spring because the class implements MessageSourceAware.
     */
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

    @Autowired
    public void setCategoryService(CategoryService categoryService) {
        this.categoryService = categoryService;
    }

    @Autowired
    public void setCategoryCollectionMapService(CategoryCollectionMapService categoryCollectionMapService) {
        this.categoryCollectionMapService = categoryCollectionMapService;
    }

    @Autowired
    public void setMediaCollectionService(MediaCollectionService mediaCollectionService) {
        this.mediaCollectionService = mediaCollectionService;
    }

    @Autowired
    public void setRolePermissionService(RolePermissionService rolePermissionService) {
        this.rolePermissionService = rolePermissionService;
    }
}
