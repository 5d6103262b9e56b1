/*
 * Handles the media collection admin pages. It serves a plain landing view, a collection list that
 * hides shared collections without role permissions, a form post that changes only a collection's
 * sort order, and a JSON lookup of one collection's type. The services and the message source are
 * set through Spring setters before the handlers use them.
 */
package com.talrabex.webadmin.control;

import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.domain.RolePermission;
import com.talrabex.webadmin.domain.SharedMediaCollection;
import com.talrabex.webadmin.service.MediaCollectionService;
import com.talrabex.webadmin.service.RolePermissionService;
import com.talrabex.webadmin.view.JsonView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class MediaCollectionsController implements MessageSourceAware {

	private static final Logger logger = LoggerFactory.getLogger(MediaCollectionsController.class);
	
	private MessageSource messageSource;
	
	
	
	protected MediaCollectionService mediaCollectionService = null;
	protected RolePermissionService rolePermissionService = null;
	
	/**
	 * Sent to the view as maxPageSize; the list itself is not truncated to it.
	 */
	private static final int RESULT_SIZE = 10000;
	
	@RequestMapping(value = "/mediacollections", method=RequestMethod.GET)
	public String home() {
		logger.info("Welcome mediacollections!");
		return "mediaCollections";
	}
	
	/**
	 * Returns the service's collections in their original order, minus the shared collections
	 * filtered out below.
	 */
	@RequestMapping(value="/collections", method = RequestMethod.GET)
	public ModelAndView listCollections(@RequestParam(value="os", required=false, defaultValue="0") int offset,
			   							 @RequestParam(value="pgs", required=false, defaultValue="10000") int pageSize) {
		ModelAndView mv = new ModelAndView("mediaCollections");
		List<MediaCollection> mcs = mediaCollectionService.listMediaCollections();
		Iterator<MediaCollection> mcIter = mcs.iterator();
		while(mcIter.hasNext()) {
			MediaCollection mc = mcIter.next();
			
			// Non-shared collections are always kept. A shared collection stays only if at least
			// one role permission exists for its id, which costs one permission query per shared
			// collection.
			if(mc instanceof SharedMediaCollection) {
				
				List<RolePermission> perms = rolePermissionService.getRolePermissionsByCollectionId(mc.getId());
				if(perms == null || perms.size() == 0) {
					mcIter.remove();
				} else {
					continue;
				}
			}
		}
		// The list page offers a single editable field, sortOrder, labelled from the server's
		// default locale.
		FormFieldProperties[] ffp = {new FormFieldProperties("sortOrder","sortOrder", messageSource.getMessage("form.field.mediaCollections.sortOrder",null,Locale.getDefault()),"text","false")};
      
		mv.addObject("offset", offset);
		mv.addObject("maxPageSize", RESULT_SIZE);
		mv.addObject("mediaCollectionList", mcs);
		mv.addObject("formFields", ffp);
		
		return mv;
	}
	
	@RequestMapping(value="/mediacollection", method= RequestMethod.POST)
	public String editMediaCollection(@ModelAttribute("mediacollection") MediaCollection mc) {
		logger.info("Editing mediacollection");
		
		// The stored collection is fetched and only its sort order is copied over, so other fields
		// bound from the form are ignored.
		MediaCollection existingMc = mediaCollectionService.getMediaCollection(mc.getId());
		
		// An unknown id redirects to the list without any message or change.
		if(existingMc == null) {
			return "redirect:/collections";
		}
		
		// A missing sortOrder means nothing is saved and the service's edit is not called.
		if(mc.getSortOrder() != null) {
			existingMc.setSortOrder(mc.getSortOrder());
			mediaCollectionService.editMediaCollection(existingMc);
		}
	
		return "redirect:/collections";
	}
	
	/**
	 * The JSON object always has a collectionType key: "" for the literal id below (matched
	 * case-insensitively), the stored type for a known id, and null for an unknown id.
	 */
	@RequestMapping(value="/mediacollection/type", method = RequestMethod.GET)
	public Object getCollectionType(@RequestParam String collectionId, HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> toReturn= new HashMap<String,Object>();

		if(("DEFAULT~0~0").equalsIgnoreCase(collectionId)) {
			toReturn.put("collectionType", "");
			
		} else {
			MediaCollection mc = mediaCollectionService.getMediaCollection(collectionId);

			toReturn.put("collectionType", mc == null ? null : mc.getCollectionType());
		}
		
		return JsonView.Render(toReturn, request, response);
	}
	
	@Autowired
	public void setMediaCollectionService(MediaCollectionService mediaCollectionService) {
		this.mediaCollectionService = mediaCollectionService;
	}
	
	@Autowired
	public void setRolePermissionService(RolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}

	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
		
	}
}
