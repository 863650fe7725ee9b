/*
 * Renders the online video monitor page for the logged-in user's company. The page receives both
 * the company's id and the company object.
 */
package cn.belrilia.web.controller.videomonitor;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "${adminPath}/videoMonitor")
public class VideoMonitorController extends ControllerSupport {
    /**
     * 跳转到视频监控页面
     */
    @RequestMapping(value = {"/index"} )
    public String page_loginIndex(Model model) {
        
    	Company company = UserUtils.getCurrentCompany();
    	
    	// The id goes under "cid" and the whole company under "com" for the template.
    	model.addAttribute("cid", company.getId());
    	model.addAttribute("com", company);
    	
        return "onlineVideoMonitor/monitorVideo";
    }
    
}
