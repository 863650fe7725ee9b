/*
 * Serves training statistics pages and a spreadsheet import of training records. The monthly views
 * turn a year and month into the month's first and last instants through DateUtil and query
 * attendance for the company, after calling UserUtils.startWebDataScope. The yearly view builds
 * one Year object per requested year, holding per-month data and a yearly staff total from the
 * plan service. The import reads a stored file by id, checks the state of every parsed row, and
 * imports only when no row is flagged as an error.
 */
package cn.belrilia.web.controller.work.train;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainPlanImportVo;
import cn.belrilia.modules.health.entity.work.train.Year;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanImportService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Title:TrainPlanCountController
 * @Description:培训统计Controller
 */
@Controller
@RequestMapping(value = "/work/trainCount")
public class TrainPlanCountController extends ControllerSupport {
    @DubboReference
    ITrainPlanImportService trainPlanImportService;
    @DubboReference
    ITrainAttendService trainAttendService;
    @DubboReference
    ITrainPlanService trainPlanService;

    /**
     * 按时间范围查询页面
     *
     * @return
     */
    @RequestMapping("getTrainStaffCountPage")
    public String getTrainStaffCountPage(ModelMap m) {
        // The dropdown list holds the current year followed by the nine before it, so year Y gives
        // Y, Y-1, … Y-9.
        Integer year = DateUtil.getYear();
        //近10年列表
        List<Integer> years = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            years.add(year - i);
        }
        m.put("year", year);
        m.put("years", years);
        return "work/train/trainPlan/staffCountByTimeListPage";
    }

    /**
     * 按月份统计页面
     *
     * @param m
     * @param year  查询年份
     * @param month 查询月份
     * @return
     */
    @RequestMapping("getTrainStaffCountByMonthPage")
    public String getTrainStaffCountByMonthPage(ModelMap m, Integer year, Integer month) {
        QueryTrainParam queryTrainParam = new QueryTrainParam();
        // Called ahead of the attendance query within the same request.
        UserUtils.startWebDataScope();
        //查询月份的最早时间
        Date beginTime = DateUtil.getMinDateByMonth(year, month);
        //查询月份的最晚时间
        Date endTime = DateUtil.getMaxDateByMonth(year, month);
        Long cid = UserUtils.getLoginStaffCompanyId();
        queryTrainParam.setCid(cid);
        queryTrainParam.setBeginTime(beginTime);
        queryTrainParam.setEndTime(endTime);
        //月份培训人数统计。
        Integer staffNum = trainAttendService.getTrainStaffNum(queryTrainParam);
        m.put("staffNum", staffNum);
        m.put("year", year);
        m.put("month", month);
        return "work/train/trainPlan/staffTrainCountByMonthList";
    }

    /**
     * 月份人员培训记录查询
     *
     * @param param       jqGrid参数
     * @param year        查询年份
     * @param month       查询月份
     * @param staffName   涉及人员：人员姓名
     * @return
     */
    @ResponseBody
    @PostMapping("staffListData")
    @Log(title = "人员培训记录列表", type = 2)
    public JqGridData<StaffTrainInfo> staffListData(JqGridParam param, Integer year, Integer month, String staffName) {
        QueryTrainParam queryTrainParam = new QueryTrainParam();
        // Uses the same month bounds and scope call as the page above, plus an optional staff name
        // filter.
        UserUtils.startWebDataScope();
        //获取指定月份的最早时间
        Date beginTime = DateUtil.getMinDateByMonth(year, month);
        //获取指定月份的最晚时间
        Date endTime = DateUtil.getMaxDateByMonth(year, month);
        Long cid = UserUtils.getLoginStaffCompanyId();
        queryTrainParam.setCid(cid);
        queryTrainParam.setStaffName(staffName);
        queryTrainParam.setBeginTime(beginTime);
        queryTrainParam.setEndTime(endTime);
        // The attendance service pages the records with the grid parameters, and the result is
        // wrapped for jqGrid.
        PageInfo<StaffTrainInfo> listData= trainAttendService.getTrainRecordListDataGroupByStaffId(param,queryTrainParam);
        return new JqGridData( listData, param );
    }

    /**
     * 导入页面
     *
     * @param m
     * @return
     */
    @RequestMapping("getImportTrainInfoPage")
    public String getImportStaffPage(ModelMap m) {
        return "work/train/trainPlan/import";
    }

    /**
     * 导入培训记录
     *
     * @param fileId  文件ID
     * @param request 请求
     * @param m       模型
     * @return
     */
    @RequestMapping("/importTrainInfo")
    public String importWorkInfo(Long fileId, HttpServletRequest request, ModelMap m) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The file id is resolved to a URL, which the import service then reads as the spreadsheet
        // source.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        Boolean haveError = false;
        Boolean isImport = false;
        //使用ossfile地址，读取excel文件
        List<TrainPlanImportVo> list = trainPlanImportService.getTrainInfoFromExcel(ossfile, loginStaffId, cid);
        // A null or empty parse result skips the import entirely and sets only the noData flag.
        if (list != null && list.size() >= 1) {
            List<TrainPlanImportVo> errorList = new ArrayList<>();
            // Every row whose state equals the error value is collected, so a single bad row
            // blocks the whole import and the page lists the failing rows.
            for (TrainPlanImportVo vo : list) {
                if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                    errorList.add(vo);
                }
            }

            if (errorList != null && errorList.size() > 0) {
                haveError = true;
                m.put("errorList", errorList);
                m.put("haveError", haveError);
                return "work/train/trainPlan/importTrainInfo";
            } else {
                try {
                    // Returns the number of rows imported, which appears in the success message.
                    int importNum = trainPlanImportService.importTrainInfo(list, cid, loginStaffId);
                    isImport = true;
                    String importResult = "导入成功！导入培训数据" + importNum + "条。";
                    m.put("importResult", importResult);
                } catch (Exception e) {
                    // isImport is set on failure as well, with the exception text in the message,
                    // so the same page reports either outcome.
                    isImport = true;
                    String importResult = "导入失败" + e;
                    m.put("importResult", importResult);
                }

                m.put("isImport", isImport);
                return "work/train/trainPlan/importTrainInfo";
            }
        } else {
            m.put("noData", true);
            return "work/train/trainPlan/importTrainInfo";
        }
    }

    /**
     * 按照年份获取单位参与培训人数（未指定年份时为最近3年）
     *
     * @param year
     * @return
     */
    @RequestMapping(value = "getTrainingNumberByTime", method = RequestMethod.GET)
    public String getTrainingNumberByTime(ModelMap m, Integer year) {
        List<Year> yearList = new ArrayList<>();
        // A null year or the value 1 means the last three years, listed newest first as current,
        // current-1 and current-2; any other value gives that single year.
        if (year == null || year == 1) {
            year = DateUtil.getYear();
            yearList.add(getYearData(year));
            yearList.add(getYearData(year - 1));
            yearList.add(getYearData(year - 2));
        } else {
            yearList.add(getYearData(year));
        }
        m.put("yearList", yearList);
        return "work/train/trainPlan/staffCountByTimeListData";
    }

    /**
     * Builds one year's block from two plan service calls for the company: the per-month list from
     * getTrainNumByTime and the yearly staff total from getTrainStaffNumByYear. The company id is
     * read again on each call.
     */
    private Year getYearData(Integer year) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Year y = new Year();
        List<Month> Mlist = trainPlanService.getTrainNumByTime(year, cid);
        //按年统计培训人员数量
        Integer total = trainPlanService.getTrainStaffNumByYear(year, cid);
        y.setYearTrainingNum(total);
        y.setYear(year);
        y.setMonthItemList(Mlist);
        return y;
    }
}
