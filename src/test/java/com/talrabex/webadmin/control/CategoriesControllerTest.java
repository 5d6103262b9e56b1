/*
 * Drives the categories controller through MockMvc against the real context and emptied tables,
 * seeding rows with Rows and Database.store. Results are checked through view models, JSON bodies,
 * status codes, redirects, headers and the category services read back afterwards. Tests cover the
 * redirect to the first category, name checks, JSON output, creation, updates, collection mapping,
 * tree replacement, form validation, deletion and reordering.
 */
package com.talrabex.webadmin.control;

import static com.talrabex.webadmin.Rows.category;
import static com.talrabex.webadmin.Rows.collection;
import static com.talrabex.webadmin.Rows.mapping;
import static com.talrabex.webadmin.Rows.permission;
import static com.talrabex.webadmin.Rows.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.Category;
import com.talrabex.webadmin.domain.CategoryCollectionMap;
import com.talrabex.webadmin.service.CategoryCollectionMapService;
import com.talrabex.webadmin.service.CategoryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CategoriesControllerTest extends WebTest {

	/**
	 * The services read stored state back after each request, so the tests check what the
	 * controller persisted, not only its response.
	 */
	@Autowired
	private CategoryService categoryService;

	@Autowired
	private CategoryCollectionMapService categoryCollectionMapService;

	/**
	 * Takes Object because model values are untyped; every element must be a Category, and names
	 * keep list order, so order assertions test the controller's sorting.
	 */
	private static List<String> names(Object categories) {
		List<String> names = new ArrayList<String>();
		for (Object c : (List<?>) categories) {
			names.add(((Category) c).getCategory());
		}
		return names;
	}

	/**
	 * Keeps the order in which the service returned the mappings.
	 */
	private static List<String> collectionIds(List<CategoryCollectionMap> mappings) {
		List<String> ids = new ArrayList<String>();
		for (CategoryCollectionMap ccm : mappings) {
			ids.add(ccm.getCollectionId());
		}
		return ids;
	}

	/**
	 * The body must be a JSON object, or getAsJsonObject throws.
	 */
	private JsonObject json(String url) throws Exception {
		String body = mvc.perform(get(url)).andReturn().getResponse().getContentAsString();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	@Test
	public void categoriesRedirectsToTheFirstTopCategoryOrShowsTheEmptyPage() throws Exception {
		// With no categories the categories view renders directly instead of redirecting.
		model(get("/categories"), "categories");

		Database.store(category(7, 0, 2, "News"), category(4, 0, 1, "Maps"));
		// Top ids 7 and 4 with sort orders 2 and 1: the redirect goes to 4, so sortOrder picks the
		// first top category, not id or insertion order.
		mvc.perform(get("/categories")).andExpect(redirectedUrl("/categories/4"));
	}

	@Test
	public void categoryPageShowsTopCategoriesPermittedCollectionsByNameAndMappings() throws Exception {
		// Roles cover c1, c2 and s1 only, so c3 and s2 have no permission row; Local (3) sits
		// under News (1).
		Database.store(category(1, 0, 2, "News"), category(2, 0, 1, "Maps"), category(3, 1, 1, "Local"),
				collection("c1", "Zoo", "image"), collection("c2", "Atlas", "image"), collection("c3", "No roles", "image"),
				shared("s1", "Letters"), shared("s2", "Hidden"),
				permission(1, "c1"), permission(2, "c2"), permission(1, "s1"),
				mapping(1, "c1", 1), mapping(3, "c2", 1), mapping(3, "c1", 2));

		Map<String, Object> model = model(get("/categories/1"), "categories");

		// News has sortOrder 2 and Maps 1, so top categories come by sortOrder; Local, a child, is
		// left out.
		assertEquals(Arrays.asList("Maps", "News"), names(model.get("topCats")));
		// Only permitted collections appear, shared s1 included, ordered by name as Atlas,
		// Letters, Zoo; toString also fixes the map's iteration order.
		assertEquals("{c2=Atlas, s1=Letters, c1=Zoo}", model.get("allCollections").toString());
		// The 1L literal boxes to Long, so this passes only if the model holds a Long.
		assertEquals(1L, model.get("selectedId"));
		// Category 1 maps only c1.
		assertEquals(Arrays.asList("c1"), model.get("selectedColList"));
		// Keyed by Integer category id; category 3 lists c2 (sequence 1) before c1 (sequence 2).
		assertEquals(Arrays.asList("c2", "c1"), ((Map<?, ?>) model.get("catCidMap")).get(3));
	}

	@Test
	public void existingNameIsRefusedAtTopLevelOrInTheGivenSubtree() throws Exception {
		Database.store(category(1, 0, 1, "News"), category(2, 1, 1, "Local"), category(3, 2, 1, "Town"),
				category(4, 0, 2, "Maps"));

		// News is a top category, so without catId the check answers 406 with a JSON error body.
		mvc.perform(get("/categories/json/existing/News")).andExpect(status().is(406))
				.andExpect(content().string("{\"error\":\"Name already exists\"}"));
		// Town is a grandchild, not top level, so it passes without catId.
		mvc.perform(get("/categories/json/existing/Town")).andExpect(status().isOk());
		// With catId 1 the search covers the whole subtree, reaching Town through Local.
		mvc.perform(get("/categories/json/existing/Town").param("catId", "1")).andExpect(status().is(406))
				.andExpect(content().string("{\"error\":\"Name already under this category\"}"));
		// Maps (4) has no children, so Town is free there.
		mvc.perform(get("/categories/json/existing/Town").param("catId", "4")).andExpect(status().isOk());
	}

	@Test
	public void categoryJsonHoldsChildrenInSortOrderAndMappings() throws Exception {
		Database.store(category(1, 0, 1, "News"), category(2, 1, 2, "Local"), category(3, 1, 1, "World"),
				mapping(1, "c1", 1));

		// Categories arrive wrapped in an entities array; the first is the requested one.
		JsonObject news = json("/categories/json/category/1").getAsJsonArray("entities").get(0).getAsJsonObject();

		assertEquals("News", news.get("display_name").getAsString());
		// Children come by sort order: World (1) before Local (2).
		assertEquals("World", news.getAsJsonArray("entity").get(0).getAsJsonObject().get("display_name").getAsString());
		// The second child, Local, carries its sortOrder 2 as @order.
		assertEquals(2, news.getAsJsonArray("entity").get(1).getAsJsonObject().get("@order").getAsInt());
		assertEquals("c1", news.getAsJsonArray("categoryCollectionMapList").get(0).getAsJsonObject().get("collectionId").getAsString());
	}

	@Test
	public void newTopCategoryComesAfterTheLastAndStartsAtIdOneOnAnEmptyTable() throws Exception {
		// On an empty table the new category gets id 1, and the redirect goes to its page.
		mvc.perform(post("/categories/new").param("categoryName", "News").param("categoryDescription", "all"))
				.andExpect(redirectedUrl("/categories/1"));
		// The next id is the max id plus one, here 2.
		mvc.perform(post("/categories/new").param("categoryName", "Maps"))
				.andExpect(redirectedUrl("/categories/2"));
		// A blank name stores nothing and redirects to the list.
		mvc.perform(post("/categories/new").param("categoryName", " ")).andExpect(redirectedUrl("/categories"));

		// Still only two top categories, so the blank name was refused.
		assertEquals(Arrays.asList("News", "Maps"), names(categoryService.getSubCategories(0)));
		// Maps follows News, whose sortOrder is 1, so Maps gets 2.
		assertEquals(Integer.valueOf(2), categoryService.getCategory(2).getSortOrder());
		assertEquals(2, categoryService.getMaxId());
		// The first category is not its own child.
		assertEquals(0, json("/categories/json/category/1").getAsJsonArray("entities").get(0).getAsJsonObject()
				.get("parentId").getAsInt());
	}

	@Test
	public void updateStoresNewAndEditedCategoriesAndAnswersTheId() throws Exception {
		// Path id 0 creates a category, and the answer carries the assigned id, here 1.
		mvc.perform(post("/categories/json/category/0/update").param("categoryJson", "{\"display_name\":\"News\",\"@order\":1}"))
				.andExpect(content().string("{\"id\":1}"));
		// parentId puts the new category under News; it gets id 2.
		mvc.perform(post("/categories/json/category/0/update").param("categoryJson", "{\"display_name\":\"Local\",\"@order\":1}")
				.param("parentId", "1")).andExpect(content().string("{\"id\":2}"));
		// Without parentId an edited category keeps its stored parent.
		mvc.perform(post("/categories/json/category/2/update").param("categoryJson", "{\"id\":2,\"display_name\":\"Town\",\"@order\":1}"))
				.andExpect(content().string("{\"id\":2}"));

		// Only Town is under News: the edit renamed Local in place rather than adding a row.
		assertEquals(Arrays.asList("Town"), names(categoryService.getSubCategories(1)));
	}

	@Test
	public void collectionsOfACategoryAreReplacedInTheGivenOrder() throws Exception {
		// The mapping of category 2 to "old" must be gone after the post.
		Database.store(category(1, 0, 1, "News"), category(2, 1, 1, "Local"), mapping(2, "old", 1));

		// Collections are posted in display order c2, c1; the redirect returns to top category 1
		// with the subcategory selected.
		mvc.perform(post("/categories/collections/2").param("SelectedColList", "c2", "c1").param("topCatId", "1"))
				.andExpect(redirectedUrl("/categories/1?selectedSubId=2"));

		// The old mapping is replaced, and the sequence follows the submitted order.
		assertEquals(Arrays.asList("c2", "c1"), collectionIds(categoryCollectionMapService.getCategoryCollectionMapList(2)));
	}

	@Test
	public void submittedTreeReplacesTheSubtreeAndBadJsonChangesNothing() throws Exception {
		Database.store(category(1, 0, 1, "News"), category(2, 1, 1, "Local"), category(3, 2, 1, "Town"),
				mapping(3, "c1", 1));
		// The new tree gives News one child, World (4), mapped to c2; Local and Town are absent,
		// so they must be removed.
		String tree = "[{\"id\":1,\"parentId\":0,\"display_name\":\"News\",\"@order\":1,\"fields\":["
				+ "{\"id\":4,\"parentId\":1,\"display_name\":\"World\",\"@order\":1,"
				+ "\"categoryCollectionMapList\":[{\"categoryId\":4,\"collectionId\":\"c2\",\"collectionSequence\":1}]}]}]";

		// Truncated JSON still answers 200 but leaves the tree as it was, as the next check shows.
		mvc.perform(post("/categories/json/category/1").param("value", "[{\"id\":")).andExpect(status().isOk());
		assertEquals(Arrays.asList("Local"), names(categoryService.getSubCategories(1)));

		// A valid tree answers an empty JSON object.
		mvc.perform(post("/categories/json/category/1").param("value", tree)).andExpect(content().string("{}"));

		assertEquals(Arrays.asList("World"), names(categoryService.getSubCategories(1)));
		// Town (3) was under Local, so replacing News's subtree deleted it too.
		assertNull(categoryService.getCategory(3));
		// Town's c1 mapping went with it, leaving only World's c2.
		assertEquals(Arrays.asList("c2"), collectionIds(categoryCollectionMapService.listCategoryCollectionMaps()));
	}

	@Test
	public void editFormSavesTheCategoryOrNamesTheInvalidField() throws Exception {
		Database.store(category(1, 0, 1, "News"));

		// A valid edit redirects to the list and renames category 1.
		mvc.perform(post("/categories").param("id", "1").param("category", "Headlines").param("description", "new"))
				.andExpect(redirectedUrl("/categories"));
		assertEquals("Headlines", categoryService.getCategory(1).getCategory());

		// An empty name and a 51-character one (five runs of ten digits plus "1") both fall
		// outside the allowed length.
		String[] badNames = {"", "123456789012345678901234567890123456789012345678901"};
		for (String badName : badNames) {
			// Invalid posts render the error view, with the messages in errorMsgs.
			Map<String, Object> model = model(post("/categories").param("id", "1").param("category", badName), "error");
			assertEquals("category length must be between 1 and 50", ((List<?>) model.get("errorMsgs")).get(0));
		}
		// The rejected edits left the stored name unchanged.
		assertEquals("Headlines", categoryService.getCategory(1).getCategory());
	}

	@Test
	public void deletingACategoryRemovesItsSubtreeAndMappings() throws Exception {
		// Tree News (1) > Local (2) > Town (3), plus top Maps (4); one mapping on 3 and one on 4.
		Database.store(category(1, 0, 1, "News"), category(2, 1, 1, "Local"), category(3, 2, 1, "Town"),
				category(4, 0, 2, "Maps"), mapping(3, "c1", 1), mapping(4, "c1", 1));

		// Deleting 1 removes 2 and 3 as well.
		mvc.perform(delete("/categories/1")).andExpect(status().isOk());

		assertEquals(Arrays.asList("Maps"), names(categoryService.listCategories()));
		// One c1 entry remains, the mapping on Maps; Town's mapping went with the subtree.
		assertEquals(Arrays.asList("c1"), collectionIds(categoryCollectionMapService.listCategoryCollectionMaps()));
	}

	@Test
	public void deletingACollectionRemovesItFromEveryCategory() throws Exception {
		// c1 is mapped under categories 1 and 2, c2 only under 2; no category rows are needed.
		Database.store(mapping(1, "c1", 1), mapping(2, "c1", 1), mapping(2, "c2", 2));

		mvc.perform(delete("/categories/collection/c1")).andExpect(header().string("LunaStatus", "success"));

		// Both c1 mappings are gone, c2 is kept.
		assertEquals(Arrays.asList("c2"), collectionIds(categoryCollectionMapService.listCategoryCollectionMaps()));
	}

	@Test
	public void movingSwapsWithTheNeighbourAndRenumbersSiblings() throws Exception {
		// Siblings A, B and C under News, with gapped sort orders 5, 7 and 9.
		Database.store(category(1, 0, 1, "News"), category(2, 1, 5, "A"), category(3, 1, 7, "B"), category(4, 1, 9, "C"));

		// Moving C up swaps it with B.
		mvc.perform(post("/categories/4/up"));
		assertEquals(Arrays.asList("A", "C", "B"), names(categoryService.getSubCategories(1)));
		// Siblings are renumbered 1, 2, 3, so B, now third, gets 3 instead of 9.
		assertEquals(Integer.valueOf(3), categoryService.getCategory(3).getSortOrder());

		// Moving A down swaps it with its new neighbour C, giving C, A, B.
		mvc.perform(post("/categories/2/down"));
		assertEquals(Arrays.asList("C", "A", "B"), names(categoryService.getSubCategories(1)));
	}
}
