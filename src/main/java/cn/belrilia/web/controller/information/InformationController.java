/*
 * Renders the expert article pages and the JSON list behind them. informationList pages through
 * articles with status forced to 3, fills each row's cover image URL from the file service, and
 * stores every matching id in the HTTP session. detail reads that session list to find the
 * neighbouring ids for the previous and next links. Those links therefore follow the visitor's
 * most recent list query, and neither appears when the session has no list or the article is not
 * in it.
 */
package cn.belrilia.web.controller.information;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.information.BigText;
import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;
import cn.belrilia.modules.health.service.information.IBigTextService;
import cn.belrilia.modules.health.service.information.IInformationService;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 专家文章（WEB端）
 */

@Controller
@RequestMapping("/information")
public class InformationController {

	@DubboReference
	private IInformationService informationService;

	@DubboReference(timeout = 5000000)
	private ISysFileProvideService fileProvideService;
	@DubboReference
	private IBigTextService textService;

	// 会话中最近一次列表查询的全部文章id，用于详情页的上一篇/下一篇
	private static final String INFO_IDS = "infoIds";


	/**
	 * 专家文章页面
	 * @return
	 */
	@RequestMapping("/index")
	public String index(){
		return "information/index";
	}

	@RequestMapping("information.json")
	@ResponseBody
	public PageInfo<Information> informationList(InformationQueryParam param, HttpSession session){

		// The status is overwritten whatever the client sent, so the list and the stored ids only
		// cover articles with status 3.
		param.setStatus(3);
		PageInfo<Information> page = informationService.page(param);
		// The previous/next list is replaced with every matching id, not just the current page.
		// After a query matching 45 articles, the visitor's session holds all 45.
		session.setAttribute(INFO_IDS, new LinkedList<>(informationService.getQueryAllIds(param)));
		// setImgUrl mutates the rows in place before the page is serialised.
		setImgUrl(page.getList());
		return page;
	}

	@RequestMapping("detail")
	public String detail(ModelMap m,Long id, HttpSession session){
		Information info = informationService.getById(id);
		if (info == null) {
			return "redirect:/information/index";
		}
		// The click count is incremented on every successful detail view, including repeat views
		// in the same session.
		informationService.addClickNum(id,1);
		BigText text = textService.getById(info.getTextId());
		m.addAttribute("info",info);
		m.addAttribute("text",text);



		// A session without a stored list yields an empty list, so both neighbour ids come back
		// empty.
		List<Long> infoIds = session.getAttribute(INFO_IDS) == null ? new LinkedList<>() : (List<Long>) session.getAttribute(INFO_IDS);
		String preId = getPreId(id, infoIds);
		String nextId = getNextId(id, infoIds);



		// An empty string means there is no neighbour. Otherwise the string holds a decimal id
		// produced by getPreId or getNextId, so parseLong succeeds.
		if(!preId.isEmpty()){
			Information pre = informationService.getById(Long.parseLong(preId));
			m.addAttribute("pre",pre);
		}

		if(!nextId.isEmpty()){
			Information next = informationService.getById(Long.parseLong(nextId));
			m.addAttribute("next",next);
		}

		m.addAttribute("preId",preId);
		m.addAttribute("nextId",nextId);
		return "information/detail";
	}



	/**
	 * Returns the id after the first occurrence of the given id that has a successor, as a string.
	 * For the list [7, 9, 4] and id 9 it returns "4"; for id 4, or an id not in the list, it
	 * returns "".
	 */
	private String getNextId(Long id, List<Long> infoIds) {

		for(int i = 0;i < infoIds.size();i++){
			if(infoIds.get(i).equals(id)){
				 if(i < infoIds.size() - 1){
					return "" + infoIds.get(i + 1);
				}

			}
		}
        return "";
	}

	/**
	 * Mirror of getNextId. For the list [7, 9, 4] it returns "7" for id 9, and "" for id 7 or an
	 * absent id.
	 */
	private String getPreId(Long id, List<Long> infoIds) {
		for(int i = 0;i < infoIds.size();i++){
			if(infoIds.get(i).equals(id)){
				if(i > 0 ){
					return "" + infoIds.get(i - 1);
				}
			}
		}
		return "";
	}


	/**
	 * Collects the rows' cover image ids, fetches those files in one call and maps file id to full
	 * OSS URL. A row whose image id matches no returned file gets a null URL. If several files
	 * share an id, the last one in the returned list wins.
	 */
	private void setImgUrl(List<Information> list) {
		List<Long> imgIds = list.stream().map(Information::getSurfaceImgId).collect(Collectors.toList());
		if (imgIds.isEmpty()) {
			return;
		}
		List<SysFileModel> files = fileProvideService.getListByIds(imgIds);
		if (files == null) {
			return;
		}
		Map<Long, String> idToUrlMap = new HashMap<>();
		for (SysFileModel file : files) {
			idToUrlMap.put(file.getId(), file.getFullOssurl());
		}
		for (Information information : list) {
			information.setSurfaceImgUrl(idToUrlMap.get(information.getSurfaceImgId()));
		}
	}
}
