/*
 * Serves the admin page for per-collection extended properties. The GET handler loads every
 * property record, drops those of the shared subtype, fills in each remaining record's collection
 * name from the media collection list, and hands the list to the view with a generated form
 * description. The POST handler validates one bound record. On failure it returns an error view
 * listing field messages; on success it saves the record and redirects back to the list. Both
 * handlers use the services and message source that Spring sets through the setters at the bottom.
 */
package com.talrabex.webadmin.control;

import com.talrabex.webadmin.domain.ExtendedCollectionProperties;
import com.talrabex.webadmin.domain.FormFieldProperties;
import com.talrabex.webadmin.domain.MediaCollection;
import com.talrabex.webadmin.domain.MediaGroup;
import com.talrabex.webadmin.domain.SharedExtendedCollectionProperties;
import com.talrabex.webadmin.service.ExtendedCollectionPropertiesService;
import com.talrabex.webadmin.service.MediaCollectionService;
import com.talrabex.webadmin.service.MediaGroupService;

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
public class ExtendedCollectionPropertiesController implements MessageSourceAware {
	private ExtendedCollectionPropertiesService extendedCollectionPropertiesService = null;
	
	private MediaCollectionService mediaCollectionService = null;
	private MediaGroupService mediaGroupService = null;
	
	/**
	 * Passed to the view as maxPageSize; the list built below is never cut to this size here.
	 */
	private static final int RESULT_SIZE = 10000;
	
	/**
	 * Used as the view name, as a model attribute, in the error return URL and as the redirect
	 * target, so changing it moves all four together.
	 */
	private static final String VIEW_NAME = "extendedcollectionproperties";
	
	private static final Logger logger =  LoggerFactory.getLogger(ExtendedCollectionPropertiesController.class);
	
	private MessageSource messageSource;
	
	/**
	 * Returns every non-shared record in the order the service gives them; offset is only echoed
	 * to the view.
	 */
	@RequestMapping(value="/extendedcollectionproperties", method=RequestMethod.GET)
	public ModelAndView listExtendedCollectionProperties(@RequestParam(value="os", required=false, defaultValue="0") int offset,
			   											 @RequestParam(value="pgs", required=false, defaultValue="10000") int pageSize) {
		ModelAndView mv = new ModelAndView(VIEW_NAME);
		List<ExtendedCollectionProperties> ecps = extendedCollectionPropertiesService.listExtendedCollectionProperties();
		List<MediaCollection> mcs = mediaCollectionService.listMediaCollections();
		
		// An explicit Iterator lets records be removed during traversal, where list.remove inside
		// a for-each would throw ConcurrentModificationException; the list from the service must
		// therefore support removal.
		Iterator<ExtendedCollectionProperties> ecpIter = ecps.iterator();
		
		while(ecpIter.hasNext()) {
			ExtendedCollectionProperties ecp = ecpIter.next();
			
			// Shared records are listed by SharedExtendedCollectionPropertiesController instead,
			// so they are filtered out here.
			if(ecp instanceof SharedExtendedCollectionProperties) {
				ecpIter.remove();
			}
		}
		
		// Builds an id-to-name map once, so each record below needs only a hash lookup instead of
		// a scan of all collections; if two collections share an id, the later name wins.
		LinkedHashMap<String, String> collNameList = new LinkedHashMap<String,String>();
		for (MediaCollection mc : mcs) {
			collNameList.put(mc.getId(),mc.getCollectionName());
		}
		
		// A record whose collectionId matches no collection gets a null name; for example,
		// collectionId "c7" with no collection "c7" sets collectionName to null.
		for(ExtendedCollectionProperties ecp : ecps) {
			ecp.setCollectionName(collNameList.get(ecp.getCollectionId()));
		}
        
		mv.addObject("offset", offset);
		mv.addObject("maxPageSize", RESULT_SIZE);
		mv.addObject("ecpsList", ecps);
		mv.addObject("VIEW_NAME",VIEW_NAME);
		// The form description is rebuilt on every request, so the group dropdown reflects the
		// media groups as they are now.
		mv.addObject("formFields",getFormProperties());
		
		return mv;
	}
	
	/**
	 * BindingResult must come directly after the validated model attribute; that lets Spring hand
	 * binding and validation failures in here instead of throwing before the method runs.
	 */
	@RequestMapping(value="/extendedCollectionProperties", method=RequestMethod.POST)
	public ModelAndView editExtendedCollectionProperties(@Valid @ModelAttribute("extendedCollectionProperties") ExtendedCollectionProperties ecp, BindingResult result) {

		if(result.hasErrors()) {
			ModelAndView mv = new ModelAndView("error");
			List<String> errorMsgs = new ArrayList<String>();

			// Only field errors are reported, each as field name, space, default message (field
			// theme with message M becomes "theme M"); object-level errors are skipped, so they
			// leave the list empty.
			for(ObjectError oe : result.getAllErrors()) {
				if(oe instanceof FieldError) {
					
					errorMsgs.add(((FieldError) oe).getField() + " " +
								  ((FieldError) oe).getDefaultMessage());
				}
			}
			
			mv.addObject("errorMsgs", errorMsgs);
			// The /webadmin/ prefix is fixed text, so this link reaches the list page only when
			// the application is served under that path.
			mv.addObject("returnUrl", "/webadmin/" + VIEW_NAME);
	
			return mv;
		}
		
		// Both new and edited records go through the service's add method; whether an existing
		// record is replaced depends on that service.
		extendedCollectionPropertiesService.addExtendedCollectionProperties(ecp);
		
		// Redirecting after a successful post means a browser reload repeats the GET of the list
		// rather than the save.
		return new ModelAndView("redirect:" + VIEW_NAME);
	}
	
	/**
	 * Builds descriptors for the six form fields in display order, with the default group field
	 * backed by the current media groups.
	 */
	private FormFieldProperties[] getFormProperties() {
		LinkedHashMap<String, String> mediaGroupList = new LinkedHashMap<String, String>();

		List<MediaGroup> mediaGroups = mediaGroupService.listMediaGroups();

		// Inserted first, and LinkedHashMap keeps insertion order, so "not set" is always the
		// first option; a group whose id prints as "0" would replace this label but keep the first
		// position.
		mediaGroupList.put("0", "0-(Not set)");

		// A null group list leaves only the "not set" option.
		if (mediaGroups != null) {
			for (MediaGroup mg : mediaGroups) {
				// The key is the id as text and the label is "id-displayName"; for example, id 5
				// with display name News gives key "5" and label "5-News". getId() must not return
				// null.
				mediaGroupList.put(mg.getId().toString(), mg.getId() + "-"
						+ mg.getDisplayName());
			}
		}
		
		// Labels use the server's default locale, not the request's; getMessage without a default
		// throws NoSuchMessageException if a key is absent. The hidden collectionId field gets an
		// empty label.
		FormFieldProperties[] ffp = {new FormFieldProperties("introductionText","introductionText", messageSource.getMessage("form.field.extendedcollectionproperties.introductionText",null,Locale.getDefault()), "textarea","false"),
									 new FormFieldProperties("headerGraphicUrl","headerGraphicUrl", messageSource.getMessage("form.field.extendedcollectionproperties.headerGraphicUrl",null,Locale.getDefault()), "text","false"),
									 new FormFieldProperties("useAsDefault","useAsDefault",messageSource.getMessage("form.field.extendedcollectionproperties.useAsDefault",null,Locale.getDefault()), "checkbox","false"),
									 new FormFieldProperties("defaultGroupId", "defaultGroupId",messageSource.getMessage("form.field.extendedcollectionproperties.defaultGroupId", null, Locale.getDefault()),"select", "false", mediaGroupList),
									 new FormFieldProperties("collectionId", "collectionId", "", "hidden","false"),
									 new FormFieldProperties("theme","theme",messageSource.getMessage("form.field.extendedcollectionproperties.theme",null,Locale.getDefault()), "text","false")};
		
		return ffp;
	}
	
	@Autowired
	public void setExtendedCollectionPropertiesService(ExtendedCollectionPropertiesService extendedCollectionPropertiesService) {
		this.extendedCollectionPropertiesService = extendedCollectionPropertiesService;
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
}
