/*
 * Exposes one AJAX endpoint that deletes a warning-content entry, identified by the id in the URL
 * path, through a remote service, and passes the logged-in staff id as the operator.
 */
package cn.belrilia.web.controller.base.wmbase;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseContentService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 警示内容控制器
 */
@Controller
@RequestMapping(value = "${adminPath}/wmbase/content")
public class WmBaseContentController extends ControllerSupport {

	@DubboReference
	private IWmBaseContentService wmBaseContentService;


	@Log(title = "警示内容删除",type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}",method = RequestMethod.POST)
	public ResponseData<String>   ajax_del(@PathVariable("id") Long id){
		logger.info("ajax-警示标识》警示内容删除");
		Long staffId = UserUtils.getLoginStaffId();
		// Only the id is set on a new entity before the delete.
		WmBaseContent content = new WmBaseContent();
		content.setId(id);
		wmBaseContentService.delete(content, staffId);
		// Returns an empty ResponseData when the delete call returns; an exception from the
		// service is not caught here.
		return  new ResponseData<>();
	}
}
