/*
 * Serves the personnel training record list: the internal page and grid for the login company, an
 * externally reachable page and grid gated by the isHuadong property, an Excel export, and a grid
 * of attendance for one training. Internal handlers set cid from the session before calling
 * ITrainAttendService or ITrainPlanService. The external list passes its query parameters without
 * setting a company id.
 */
package cn.belrilia.web.controller.work.train;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 【教育培训管理】-【人员培训管理】-人员培训记录列表
 */
@Controller
@RequestMapping(value = "${adminPath}/work/personnelTrainingRecord")
public class PersonnelTrainingRecordController extends ControllerSupport {

    @DubboReference
    private ITrainPlanService trainPlanService;
    @DubboReference
    private ITrainAttendService trainAttendService;

    /**
     * Compared case-insensitively with "true"; any other value switches the external endpoints
     * off.
     */
    @Value("${isHuadong}")
    private String isHuadong;

    /***
     * 人员培训记录页面
     * @return
     */
    @RequiresPermissions("trainPlan.view")
    @RequestMapping
    @Log(title = "人员培训记录页面", type = 28)
    public String index() {
        return "work/train/trainPlan/personnelTrainingRecordList";
    }


    @GetMapping("/toPersonnelTrainingListPage")
    @Log(title = "人员培训记录页面(示例企业外部访问链接)", type = 28)
    public String toPersonnelTrainingListPage() {
        // When the switch is off, the external page redirects to login instead of rendering.
        if(!"true".equalsIgnoreCase(isHuadong)){
            return "redirect:/login";
        }
        return "work/train/trainPlan/personnelTrainingRecordListOut";
    }

    /**
     * 人员培训记录列表(外部访问链接)
     *
     * @param param 服务参数
     * @return 培训信息
     */
    @ResponseBody
    @PostMapping("trainRecordListDataOut")
    @Log(title = "人员培训记录列表(示例企业外部访问链接)", type = 2)
    public JqGridData<StaffTrainInfo> trainRecordListDataOut(JqGridParam param, QueryTrainParam queryTrainParam) {
        if (!"true".equalsIgnoreCase(isHuadong)) {
            // When the switch is off, an empty page is returned, so the grid shows no rows rather
            // than an error.
            return new JqGridData<StaffTrainInfo>(new PageInfo<StaffTrainInfo>(new ArrayList<StaffTrainInfo>()), param);
        }
        PageInfo<StaffTrainInfo> listData = trainAttendService.getTrainRecordListDataGroupByStaffId(param, queryTrainParam);
        return new JqGridData<StaffTrainInfo>(listData, param);
    }


    /**
     * 人员培训记录列表
     *
     * @param param 服务参数
     * @return 培训信息
     */
    @ResponseBody
    @PostMapping("trainRecordListData")
    @Log(title = "人员培训记录列表", type = 2)
    public JqGridData<StaffTrainInfo> trainRecordListData(JqGridParam param, QueryTrainParam queryTrainParam) {
        // Data scope is started before cid is set and the paged query runs.
        UserUtils.startWebDataScope();
        Long cid = UserUtils.getLoginStaffCompanyId();
        queryTrainParam.setCid(cid);
        PageInfo<StaffTrainInfo> listData = trainAttendService.getTrainRecordListDataGroupByStaffId(param, queryTrainParam);
        return new JqGridData<StaffTrainInfo>(listData, param);
    }

    /**
     * 导出
     *
     * @param response        返回文件
     * @param queryTrainParam 查询参数
     * @throws Exception 异常
     */
    @RequiresPermissions("trainPlan.view")
    @RequestMapping("export")
    @Log(title = "导出人员培训记录列表", type = 24)
    public void exportManagerCert(HttpServletResponse response, QueryTrainParam queryTrainParam) throws Exception {
        logger.info("【教育培训————人员培训记录】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // File name is the list title followed by today's date in yyyy-MM-dd form and the .xls
        // suffix.
        String fileName = "人员培训记录列表" + dateFormat.format(new Date()) + ".xls";
        Long cid = UserUtils.getLoginStaffCompanyId();
        queryTrainParam.setCid(cid);
        // The export uses the unpaged query, so every matching row is written, not only one grid
        // page.
        List<StaffTrainInfo> list = trainAttendService.getTrainRecordListData(queryTrainParam);
        List<Long> staffIdss = queryTrainParam.getStaffIdss();
        // When staffIdss is given, only rows whose staffId appears in it are kept; a null or empty
        // list keeps every row, and a null or empty result skips the filter.
        if (!CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(staffIdss)) {
            List<StaffTrainInfo> tempList = new ArrayList<>();
            list.forEach(vo -> {
                if (staffIdss.contains(vo.getStaffId())) {
                    tempList.add(vo);
                }
            });
            list = tempList;
        }
        // The later setContentType call replaces this value, so the response goes out as
        // octet-stream with charset GBK.
        response.setContentType("application/vnd.ms-excel");
        // The name is encoded as GBK bytes and read back as ISO-8859-1, so the header carries the
        // raw GBK bytes of the Chinese title.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<StaffTrainInfo> listExcel = new ExportExcel<StaffTrainInfo>();
        // Columns come from the request through getColums, and the workbook is written straight
        // into the response stream.
        listExcel.simpleExport3("人员培训记录列表", queryTrainParam.getColums(), list, response.getOutputStream());
    }

    /**
     * 查看个人培训信息
     *
     * @param trainId 实体ID
     * @return 培训信息
     */
    @ResponseBody
    @GetMapping(value = "trainAttendsListData")
    @Log(title = "查看个人培训信息", type = 28)
    public JqGridData<TrainAttend> trainAttendsListData(JqGridParam param, Long trainId) {
        // The company id goes on the param, and trainId picks the training whose attendance is
        // paged.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<TrainAttend> page = trainPlanService.trainAttendsData(param, trainId);
        return new JqGridData<>(page, param);
    }

}
