/*
 * Serves the directory of third-party organisations: a page shell, a JSON list and a detail page.
 * Both the list and detail call queryPageAndServiceRange with fixed filters that override client
 * input. detail reuses the list filters except business status, narrowed to a single id. detail
 * derives type flags and labels from substring checks on the orgTypes string. For orgs whose types
 * contain "1", it also builds two range strings from the org's info rows joined with the
 * dictionary.
 */
package cn.belrilia.web.controller.information;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoDicService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;

import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.server.ResponseStatusException;

/**
 * 机构名录
 */
@Controller
@RequestMapping("/thirdOrgInfo")
public class ThirdOrgController {


	@DubboReference
	private IThirdOrganizationService thirdOrganizationService;
	@DubboReference
	private IThirdOrgInfoService thirdOrgInfoService;
	@DubboReference
	private IThirdOrgInfoDicService orgInfoDicService;


	@RequestMapping("/index")
	public String index(){
		return "information/org/index";
	}






	@RequestMapping("org.json")
	@ResponseBody
	public PageInfo<SuperviseOrgListVo> org(OrgQueryParamModel param){

		// These fixed values overwrite whatever the client sent for area, enable, valid, test-data
		// and business status. Only the paging and other search fields come from the request.
		param.setLoginUserAreaId(0L);
		param.setIsEnable(true);
		param.setIsValid(true);
		param.setTestData(false);
		param.setBusinessStatus((byte) 1);
		return thirdOrganizationService.queryPageAndServiceRange(param);
	}



	@RequestMapping("detail")
	public String detail(ModelMap m ,Long id){

		OrgQueryParamModel param = new OrgQueryParamModel();
		param.setLoginUserAreaId(0L);
		param.setIsEnable(true);
		param.setIsValid(true);
		param.setTestData(false);
		// One page of one row, filtered to the single requested id, so at most one org is expected
		// back.
		param.setPage(1);
		param.setRows(1);

		List<Long> ids = new LinkedList<>();
		ids.add(id);
		param.setOrgIds(ids);

		PageInfo<SuperviseOrgListVo> page = thirdOrganizationService.queryPageAndServiceRange(param);
		// The id must match an org that passes the filters above. Otherwise the list is empty and
		// the request is answered with not found.
		if(page.getList() == null || page.getList().isEmpty()){
			throw new ResponseStatusException(HttpStatus.NOT_FOUND);
		}
		SuperviseOrgListVo vo = page.getList().get(0);
		m.addAttribute("org",vo);
		m.addAttribute("typeNames",getTypeNames(vo));
		// The checks use String.contains, so they match substrings. For example, orgTypes "1,2"
		// sets both isDetection and isExam, and a "4" or an "8" anywhere sets isDiagnose.
		m.addAttribute("isExam",vo.getOrgTypes() != null && vo.getOrgTypes().contains("2"));
		m.addAttribute("isDetection",vo.getOrgTypes() != null && vo.getOrgTypes().contains("1"));
		m.addAttribute("isDiagnose",vo.getOrgTypes() != null && (vo.getOrgTypes().contains("4") || vo.getOrgTypes().contains("8")));
		setDicInfoMsg(m,vo);

		return "information/org/detail";
	}

	/**
	 * Adds serviceRange and serveRange to the model only when orgTypes contains "1". Each info row
	 * is looked up in the whole dictionary, and rows whose dictionary id is missing are skipped.
	 * Type 101 and 102 names are joined with trailing spaces. Type 200 names are appended with a
	 * radiation suffix for values "1", "2" or "3" and no separator, so rows A with value "2" and B
	 * with value "3" give "A（含放射）B（仅限放射）".
	 */
	private void setDicInfoMsg(ModelMap m, SuperviseOrgListVo vo) {


		if(vo.getOrgTypes() == null){
			return;
		}

		// The full dictionary is loaded into an id map for every detail request, so each info row
		// resolves in one lookup.
		List<ThirdOrgInfoDic> all = orgInfoDicService.getAll();
		Map<Long,ThirdOrgInfoDic> map = new HashMap<>();

		for(ThirdOrgInfoDic dic:all){
			map.put(dic.getId(),dic);
		}

		List<ThirdOrgInfo> list = thirdOrgInfoService.getByOrg(vo.getId());

		if(vo.getOrgTypes().contains("1")){
			StringBuilder serviceRange = new StringBuilder();
			StringBuilder serveRange = new StringBuilder();

			for(ThirdOrgInfo orgInfo :list){
				ThirdOrgInfoDic dic = map.get(orgInfo.getInfoDicId());
				if(dic == null){
					continue;
				}
				Integer type = dic.getType();
				if(type.equals(101)
						|| type.equals(102)){
					serviceRange.append(dic.getName());
					serviceRange.append(" ");
				}
				if(type.equals(200)){
					serveRange.append(dic.getName());
					String value = orgInfo.getValue();
					if("1".equals(value)){
						serveRange.append("（不含放射）");
					}
					if("2".equals(value)){
						serveRange.append("（含放射）");
					}
					if("3".equals(value)){
						serveRange.append("（仅限放射）");
					}
				}

			}

			m.addAttribute("serviceRange",serviceRange.toString());
			m.addAttribute("serveRange",serveRange.toString());

		}


	}


	/**
	 * Builds the type label from substring checks on orgTypes. For "1,2" the result is "技术服务机构
	 * 体检机构". For "2" alone the leading space remains, giving " 体检机构". A null orgTypes gives "".
	 */
	private String getTypeNames(SuperviseOrgListVo vo){

		StringBuilder sb = new StringBuilder();
		String orgTypes = vo.getOrgTypes();

		if(orgTypes == null){
			return "";
		}

		if(orgTypes.contains("1")){
			sb.append("技术服务机构");
		}
		if(orgTypes.contains("2")){
			sb.append(" 体检机构");
		}
		if(orgTypes.contains("4") || orgTypes.contains("8")){
			sb.append(" 诊断鉴定机构");
		}
		return sb.toString();
	}
}
