/*
 * Serves the personal dose monitoring pages and their grid data, always limited to the company of
 * the logged-in staff member. The index page and the main grid use the same current-year date
 * range and the same three status keys, so the person count on the index page covers the same
 * records as the default grid. The detail page loads one monitor record by id. Two result-row
 * endpoints share pageDoseMonitorDataDetail: one filters by monitor id, the other by person (id
 * card or staff id). Every query goes to the remote IDoseMonitorService.
 */
package cn.belrilia.web.controller.work.dosemonitor;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个人剂量检测
 */
@Controller
@RequestMapping("dosemonitor")
public class DoseMonitorController extends ControllerSupport {

    /**
     * Dubbo proxy for the remote service; every endpoint here reads through it.
     */
    @DubboReference
    private IDoseMonitorService doseMonitorService;

    @RequestMapping("doseMonitorPage")
    public String doseMonitorPage(ModelMap m) {
        // Current calendar year bounds from DateUtils, the same defaults pageDataDoseMonitor uses
        // when no dates are sent.
        Date start = DateUtils.getYearFirstTime(DateUtils.getThisYear());
        Date end = DateUtils.getYearLastTime(DateUtils.getThisYear());
        DoseMonitorParam param = new DoseMonitorParam();
        param.setCid(UserUtils.getLoginStaffCompanyId());
        param.setStartDate(start);
        param.setEndDate(end);
        // Only these three status keys are counted; keep this list identical to the one in
        // pageDataDoseMonitor or the index count and the grid will disagree.
        param.setStatusList(List.of(DoseMonitorStatusEnum.CHECKED.getKey(),DoseMonitorStatusEnum.NOCHECK_FROMWANDA.getKey(),DoseMonitorStatusEnum.NOCHECK.getKey()));
        Long countCurrYearDoseMonitor = doseMonitorService.countDoseMonitorPersons(param);//年度检测人数
        // A null count is shown as 0 rather than left empty in the model.
        m.put("countCurrYearDoseMonitor", countCurrYearDoseMonitor == null ? 0L : countCurrYearDoseMonitor.longValue());
        return "views/keyFactorManagement/personDose/index";
    }

    @RequestMapping("pageDataDoseMonitor")
    @ResponseBody
    public ResponseData<JqGridData<DoseMonitorModel>> pageDataDoseMonitor(JqGridParam jqGridParam, Date start, Date end, String searchName) {
        // Each bound defaults on its own: if only start is sent, end still becomes the year-end
        // value for the current year.
        if (start == null) {
            start = DateUtils.getYearFirstTime(DateUtils.getThisYear());
        }
        if (end == null) {
            end = DateUtils.getYearLastTime(DateUtils.getThisYear());
        }
        DoseMonitorParam param = new DoseMonitorParam();
        param.setCid(UserUtils.getLoginStaffCompanyId());
        param.setStartDate(start);
        param.setEndDate(end);
        param.setSearchName(searchName);
        param.setStatusList(List.of(DoseMonitorStatusEnum.CHECKED.getKey(),DoseMonitorStatusEnum.NOCHECK_FROMWANDA.getKey(),DoseMonitorStatusEnum.NOCHECK.getKey()));
        // jqGridParam carries the paging and sorting; the company id keeps rows inside the
        // logged-in company.
        PageInfo<DoseMonitorModel> doseMonitorModelPageInfo = doseMonitorService.pageDoseMonitorByCid(jqGridParam, param);
        return ResponseData.success(new JqGridData<>(doseMonitorModelPageInfo, jqGridParam));
    }

    @RequestMapping("doseMonitorDetailPage")
    public String doseMonitorDetailPage(Long doseMonitorId, ModelMap m) {
        // Whatever getById returns, including null, is passed to the detail view unchanged.
        DoseMonitor doseMonitor = doseMonitorService.getById(doseMonitorId);
        m.put("doseMonitor", doseMonitor);
        return "views/keyFactorManagement/personDose/detail";
    }

    /**
     * 详情数据
     *
     * @param jqGridParam
     * @param doseMonitroId
     * @param searchName
     * @return
     */
    @RequestMapping("pageDataDoseMonitorDetail")
    @ResponseBody
    public ResponseData<JqGridData<DoseMonitorDataModel>> pageDataDoseMonitorDetail(JqGridParam jqGridParam, Long doseMonitroId, String searchName) {
        // Without a monitor id the grid gets an empty, successful page and the service is not
        // called.
        if (doseMonitroId == null) {
            return ResponseData.success(new JqGridData<>(new ArrayList<>(), jqGridParam));
        }
        DoseMonitorDataParam param = new DoseMonitorDataParam();
        param.setCid(UserUtils.getLoginStaffCompanyId());
        param.setPersonName(searchName);
        param.setDoseMonitorId(doseMonitroId);
        PageInfo<DoseMonitorDataModel> doseMonitorModelPageInfo = doseMonitorService.pageDoseMonitorDataDetail(jqGridParam, param);
        return ResponseData.success(new JqGridData<>(doseMonitorModelPageInfo, jqGridParam));
    }

    /**
     * 根据人 获取检测结果数据
     *
     * @param jqGridParam
     * @param idCard
     * @param staffId
     * @return
     */
    @RequestMapping("pageDataDoseMonitorDataByIdCard")
    @ResponseBody
    public JqGridData<DoseMonitorDataModel> pageDoseMonitorDataByIdCard(JqGridParam jqGridParam, String idCard, Long staffId) {
        // At least one of idCard or staffId is required; if both are blank a ServiceException is
        // raised. Unlike the other grid endpoints, the result is returned bare rather than wrapped
        // in ResponseData.
        if (StringUtils.isBlank(idCard) && staffId == null) {
            throw new ServiceException("必传参数为空！");
        }
        DoseMonitorDataParam param = new DoseMonitorDataParam();
        param.setCid(UserUtils.getLoginStaffCompanyId());
        param.setIdCard(idCard);
        param.setStaffId(staffId);

        // Same service method as the detail grid, here filtered by person instead of monitor id.
        PageInfo<DoseMonitorDataModel> doseMonitorModelPageInfo = doseMonitorService.pageDoseMonitorDataDetail(jqGridParam, param);
        return new JqGridData<>(doseMonitorModelPageInfo, jqGridParam);
    }
}
