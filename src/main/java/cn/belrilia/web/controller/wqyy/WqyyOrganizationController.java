/*
 * Serves organization pages and data under /wqyy/org. Two GET routes return view names for the
 * list and detail pages, and two JSON routes fetch organization data from a remote Dubbo company
 * service. The list route passes the jqGrid paging parameters and the filter fields straight to
 * the service and wraps the returned page for the grid. The detail route requires an id before it
 * calls the service.
 */
package cn.belrilia.web.controller.wqyy;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.provider.company.IWqyyCompanyProviderToCompanyService;

import com.github.pagehelper.PageInfo;

import javax.smarthse.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 机构信息查询
 */
@Slf4j
@Controller
@RequestMapping(value = "/wqyy/org")
public class WqyyOrganizationController {

    /**
     * check=false lets the application start when no provider of this Dubbo service is available;
     * calls then fail only when they are made.
     */
    @DubboReference(check = false)
    private IWqyyCompanyProviderToCompanyService companyService;

    @GetMapping("/listPage")
    public String enterpriseApplyList() {
        return "/thirdWqyy/orgList";
    }

    /**
     * @description: 机构信息页面
     */
    @GetMapping("/detailPage")
    public String orgInfoEditPage() {
        return "/thirdWqyy/orgDetail";
    }


    /**
     * @description:条件查询机构信息分页列表
     */
    @Log(title = "条件查询机构信息分页列表")
    @GetMapping("/dataList")
    @ResponseBody
    public JqGridData<WqyyOrganizationVo> queryOrganizationData(JqGridParam param, WqyyOrganizationParam orgParam) {
        // Paging and filtering happen in the remote service; this method only wraps the resulting
        // PageInfo together with the request's grid parameters.
        PageInfo<WqyyOrganizationVo> page = companyService.queryOrganizationData(param, orgParam);
        JqGridData<WqyyOrganizationVo> data = new JqGridData<>(page, param);
        return data;
    }

    /**
     * @description: 查看机构详情
     */
    @Log(title = "查看机构详情")
    @GetMapping("/dataDetail")
    @ResponseBody
    public ResponseData<WqyyOrganizationVo> queryOrganizationData(Long organizationId) {
        // A missing organizationId query parameter binds to null, so it is rejected here before
        // any remote call.
        if (organizationId == null) {
            throw new ServiceException("organizationId不可为空!");
        }
        WqyyOrganizationVo organizationVo = companyService.queryOrganizationDataById(organizationId);
        ResponseData<WqyyOrganizationVo> data = new ResponseData<>();
        data.setResult(organizationVo);
        return data;
    }
}
