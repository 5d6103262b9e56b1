/*
 * Serves the admin page for shared extended collection properties. The GET handler lists only the
 * shared records whose collection has at least one role permission, fills in each record's
 * collection name, and adds the same six-field form as the non-shared page. The POST handler
 * validates one bound shared record. On failure it shows field errors on an error view; on success
 * it saves the record and redirects to the list. All services and the message source come from the
 * setters at the end and must be set before any handler runs.
 */
package com.talrabex.webadmin.control;

import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.domain.MediaGroup;
import com.talrabex.webadmin.domain.RolePermission;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;
import com.talrabex.webadmin.service.MediaCollectionService;
import com.talrabex.webadmin.service.MediaGroupService;
import com.talrabex.webadmin.service.RolePermissionService;
import com.talrabex.webadmin.service.SharedExtendedCollectionPropertiesService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class SharedExtendedCollectionPropertiesController implements MessageSourceAware {
	protected SharedExtendedCollectionPropertiesService sharedExtendedCollectionPropertiesService = null;
	
	protected MediaCollectionService mediaCollectionService = null;
	protected MediaGroupService mediaGroupService = null;
	/**
	 * Used only to decide which shared records the list shows.
	 */
	protected RolePermissionService rolePermissionService = null;
	
	/**
	 * Sent to the view as maxPageSize; the list built here is not limited by it.
	 */
	private static final int RESULT_SIZE = 10000;
	
	/**
	 * Serves as the view name, a model attribute, the error page's return path and the redirect
	 * target.
	 */
	private static final String VIEW_NAME = "sharedextendedcollectionprops";
	
	private static final Logger logger =  LoggerFactory.getLogger(SharedExtendedCollectionPropertiesController.class);
	private MessageSource messageSource;
	
	/**
	 * Lists every shared record that passes the permission filter, in service order; offset is
	 * only passed through to the view.
	 */
	@RequestMapping(value="/sharedextendedcollectionprops", method=RequestMethod.GET)
	public ModelAndView listSharedExtendedCollectionProperties(@RequestParam(value="os", required=false, defaultValue="0") int offset,
			   											 @RequestParam(value="pgs", required=false, defaultValue="10000") int pageSize) {
		ModelAndView mv = new ModelAndView(VIEW_NAME);
		List<SharedExtendedCollectionProperties> ecps = sharedExtendedCollectionPropertiesService.listSharedExtendedCollectionProperties();
		List<MediaCollection> mcs = mediaCollectionService.listMediaCollections();
		
		// Iterator removal keeps filtering in place without a ConcurrentModificationException; the
		// service's list must support remove.
		Iterator<SharedExtendedCollectionProperties> ecpIter = ecps.iterator();
		
		while(ecpIter.hasNext()) {
			SharedExtendedCollectionProperties ecp = ecpIter.next();
			
			// One permission query runs per record, keyed by the record's collectionId, so several
			// records for the same collection are all kept or all dropped.
			List<RolePermission> perms = rolePermissionService.getRolePermissionsByCollectionId(ecp.getCollectionId());
			
			// A null or empty permission list removes the record; a single permission is enough to
			// keep it.
			if(perms == null || perms.size() == 0) {
				ecpIter.remove();
			}
		}
		
		// Maps collection id to name once, so naming the records below needs only lookups; a
		// repeated id keeps the last name.
		LinkedHashMap<String, String> collNameList = new LinkedHashMap<String,String>();
		for (MediaCollection mc : mcs) {
			collNameList.put(mc.getId(),mc.getCollectionName());
		}
		
		// Records pointing at a collection absent from the collection list end up with a null
		// collectionName.
		for(SharedExtendedCollectionProperties ecp : ecps) {
			ecp.setCollectionName(collNameList.get(ecp.getCollectionId()));
		}
       
		mv.addObject("offset", offset);
		mv.addObject("maxPageSize", RESULT_SIZE);
		mv.addObject("ecpsList", ecps);
		mv.addObject("VIEW_NAME",VIEW_NAME);
		// The form description is rebuilt on each request, so the group dropdown lists the media
		// groups as they are now.
		mv.addObject("formFields",getFormProperties());
		
		return mv;
	}
	
	/**
	 * The BindingResult parameter directly after the validated attribute lets binding and
	 * validation failures reach this method instead of aborting the request.
	 */
	@RequestMapping(value="/sharedExtendedCollectionProps", method=RequestMethod.POST)
	public ModelAndView editSharedExtendedCollectionProperties(@Valid @ModelAttribute("sharedExtendedCollectionProps") SharedExtendedCollectionProperties ecp, BindingResult result) {
		
		if(result.hasErrors()) {
			ModelAndView mv = new ModelAndView("error");
			List<String> errorMsgs = new ArrayList<String>();
			
			// Only field-level errors are turned into "field message" strings; object-level errors
			// are dropped, so they alone produce an empty message list.
			for(ObjectError oe : result.getAllErrors()) {
				if(oe instanceof FieldError) {
					
					errorMsgs.add(((FieldError) oe).getField() + " " +
								  ((FieldError) oe).getDefaultMessage());
				}
			}
			
			mv.addObject("errorMsgs", errorMsgs);
			// The fixed /webadmin/ prefix leads back to this list only when the application runs
			// under that path.
			mv.addObject("returnUrl", "/webadmin/" + VIEW_NAME);
	
			return mv;
		}

		// Saving always uses the service's add method; whether a record for the same collection is
		// replaced is decided by that service.
		sharedExtendedCollectionPropertiesService.addSharedExtendedCollectionProperties(ecp);
		
		// Redirect after post, so reloading the result page repeats the list GET rather than the
		// save.
		return new ModelAndView("redirect:" + VIEW_NAME);
	}
	
	/**
	 * Uses the same message keys under the extendedcollectionproperties prefix as the non-shared
	 * page, so both pages show identical labels.
	 */
	private FormFieldProperties[] getFormProperties() {
		LinkedHashMap<String, String> mediaGroupList = new LinkedHashMap<String, String>();

		List<MediaGroup> mediaGroups = mediaGroupService.listMediaGroups();

		// Put in first so that, given LinkedHashMap insertion order, "not set" heads the dropdown;
		// a group with id "0" would overwrite its label.
		mediaGroupList.put("0", "0-(Not set)");

		// When the service returns null, the dropdown offers only the "not set" choice.
		if (mediaGroups != null) {
			for (MediaGroup mg : mediaGroups) {
				// Each entry maps the id text to "id-displayName"; for example, group 12 named
				// Archive gives key "12" and label "12-Archive".
				mediaGroupList.put(mg.getId().toString(), mg.getId() + "-"
						+ mg.getDisplayName());
			}
		}
		
		// Labels come from the JVM default locale, and a missing message key throws
		// NoSuchMessageException; collectionId is a hidden field with an empty label.
		FormFieldProperties[] ffp = {new FormFieldProperties("introductionText","introductionText", messageSource.getMessage("form.field.extendedcollectionproperties.introductionText",null,Locale.getDefault()), "textarea","false"),
									 new FormFieldProperties("headerGraphicUrl","headerGraphicUrl", messageSource.getMessage("form.field.extendedcollectionproperties.headerGraphicUrl",null,Locale.getDefault()), "text","false"),
									 new FormFieldProperties("useAsDefault","useAsDefault",messageSource.getMessage("form.field.extendedcollectionproperties.useAsDefault",null,Locale.getDefault()), "checkbox","false"),
									 new FormFieldProperties("defaultGroupId", "defaultGroupId",messageSource.getMessage("form.field.extendedcollectionproperties.defaultGroupId", null, Locale.getDefault()),"select", "false", mediaGroupList),
									 new FormFieldProperties("collectionId", "collectionId", "", "hidden","false"),
									 new FormFieldProperties("theme","theme",messageSource.getMessage("form.field.extendedcollectionproperties.theme",null,Locale.getDefault()), "text","false")};
		
		return ffp;
	}
	
	@Autowired
	public void setSharedExtendedCollectionPropertiesService(SharedExtendedCollectionPropertiesService sharedExtendedCollectionPropertiesService) {
		this.sharedExtendedCollectionPropertiesService = sharedExtendedCollectionPropertiesService;
	}
	
	@Autowired
	public void setMediaCollectionService(MediaCollectionService mediaCollectionService) {
		this.mediaCollectionService = mediaCollectionService;
	}

	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	@Autowired
	public void setMediaGroupService(MediaGroupService mediaGroupService) {
		this.mediaGroupService = mediaGroupService;
	}
	
	@Autowired
	public void setRolePermissionService(RolePermissionService rolePermissionService) {
		this.rolePermissionService = rolePermissionService;
	}
}
