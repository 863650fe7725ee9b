/*
 * Chemical-attribute query tool. listData fetches every chemical matching the search model from a
 * remote provider and moves those whose names appear among the logged-in company's harm factors to
 * the front. It then pages the sorted list in memory for a jqGrid table.
 */
package cn.belrilia.web.controller.apptool;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;
import cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr.IChemicalsAttrProviderService;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/appTool/chemical")
public class ChemicalQueryController extends AppToolBaseController {

    /**
     * Pinned to provider version 3.2.0; Dubbo binds only to a provider exported with that version.
     */
    @DubboReference(version = "3.2.0")
    private IChemicalsAttrProviderService attrProviderService;


    @RequestMapping(method = RequestMethod.GET, value = "/index")
    public String getAddHcCheckPlanPage(ModelMap ms) {
        return "/apptool/chemicalQuery";
    }

    @RequestMapping(value = "/listData")
    @ResponseBody
    public JqGridData<ChemicalsAttrModel> listData(JqGridParam param, HarmSeachModel harmSeachModel) {
        // The remote query is forced to one page of Integer.MAX_VALUE rows, so the whole match set
        // is sorted before paging; the grid's own page and rows are applied only at the end.
        harmSeachModel.setPage(1);
        harmSeachModel.setPageSize(Integer.MAX_VALUE);
        PageInfo<ChemicalsAttrModel> pageInfo = attrProviderService.getListByKeyword(harmSeachModel);
        Set<String> harms = getComHarm();
        List<ChemicalsAttrModel> list = pageInfo.getList();
        // Ranks a name in the company set ahead of one that is not and ties every other pair.
        // Because List.sort is stable, each group keeps the provider's order.
        list.sort((o1, o2) -> {
            if (harms.contains(o1.getName()) && harms.contains(o2.getName())) {
                return 0;
            }
            if (harms.contains(o1.getName())) {
                return -1;
            }
            if (harms.contains(o2.getName())) {
                return 1;
            }
            return 0;
        });

        return new JqGridData<>(PageUtil.getPageInfo(list,param.getPage(), param.getRows()), param);
    }
}
