/*
 * Exposes one endpoint that runs the risk-source task on the remote service for the given cids
 * string. Any exception is caught and printed, and only the result text tells success from
 * failure.
 */
package cn.belrilia.web.controller.work.reform;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.service.work.reform.IRiskSourceService;
import cn.belrilia.web.controller.ControllerSupport;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/riskSource")
public class RiskSourceController extends ControllerSupport {
	/**
	 * check = false lets startup continue without a provider, and the timeout is 600000 ms, which
	 * is ten minutes.
	 */
	@DubboReference(timeout = 600000, check = false)
	private IRiskSourceService riskSourceService;

	/**
	 * 执行风险来源管理定时任务
	 */
	@ResponseBody
	@RequestMapping("riskSourceTask")
	public ResponseData<String> riskSourceTask(String cids){
		ResponseData<String> responseData = new ResponseData();
		// The response state is never changed here; success or failure shows only in the result
		// message.
		try {
			riskSourceService.riskSourceTask(cids);
			responseData.setResult("风险来源管理定时任务执行成功");
		} catch (Exception e){
			e.printStackTrace();
			responseData.setResult("风险来源管理定时任务执行失败");
		}
		return responseData;
	}
}
