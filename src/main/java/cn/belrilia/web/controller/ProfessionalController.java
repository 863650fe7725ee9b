/*
 * Serves the occupational-health query description: a GET to /professional/desc returns the view
 * name commons/desc for rendering.
 */
package cn.belrilia.web.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 职业健康
 */
@Controller
@RequestMapping("/professional")
public class ProfessionalController extends ControllerSupport {

	/**
	 * 职业健康查询说明
	 */
	@RequestMapping(value = "desc", method = RequestMethod.GET)
	public String desc() {
		return "commons/desc";
	}

}
