/*
 * Serves the web pages, grid data and Excel export for yearly training summaries, scoped to the
 * logged-in staff member's company. Page handlers return view names, and the JSON handlers bind a
 * JqGridParam, force the company id onto it and return a JqGridData page from the remote summary
 * service. Every query handler calls UserUtils.startWebDataScope() right before the service call
 * it filters. Writes go through ajax_add and ajax_delete, which re-read an existing record and
 * refuse it when its cid differs from the caller's company.
 */
package cn.belrilia.web.controller.work.train;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.validation.ValidateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.entity.work.train.TrainPlanSummary;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.service.work.train.ITrainSummarizeService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 年度培训 controller
 *
 */
@Controller
@RequestMapping(value = "/work/trainSummarize")
public class TrainSummarizeController extends ControllerSupport {

    /**
     * Menu key placed in the model as nav_short, used only by the add page.
     */
    private static final String NAV = "trainSummarize";

    /**
     * Remote service that owns summary records and their attached files; the list, add, update,
     * view and export paths all go through it.
     */
    @DubboReference
    private ITrainSummarizeService trainSummarizeService;

    /**
     * Remote service used only to issue the next summary number for a new record.
     */
    @DubboReference
    private IBusinessNoService businessNoService;

    /**
     * Remote service used only to load the per-company yearly totals shown on the index page.
     */
    @DubboReference
    private ITrainPlanService trainPlanService;


    /**
     * 年度总结首页
     *
     * @param pageIndex
     * @param session
     * @param model
     * @return
     */
    @Log(title = "已完成年度培训总结列表", type = 2)
    @RequiresPermissions("trainPlan.view")
    @RequestMapping
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex, HttpSession session, ModelMap model) {
        logger.info("【】-汇总首页");

        Long cid = UserUtils.getLoginStaffCompanyId();
        // The year is the four-digit current year, formatted in the server's default time zone, so
        // the totals always cover the year in progress.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String year = sdf.format(date);
        //开始数据范围过滤
        UserUtils.startWebDataScope();
        TrainPlanSummary summ = trainPlanService.getTrainSumm(cid, year);
        model.put("summ", summ);
        // With isActualize and isChangXing both "true", or isActualize not "true", the first
        // template is used; the second template is chosen only when isActualize and isHuaDong are
        // "true" and isChangXing is not.
        if ("true".equals(isActualize)) {
            if ("true".equals(isChangXing)) {
                return "work/train/trainSummarize/trainSummarizeCount";
            } else if ("true".equals(isHuaDong)) {
                return "work/train/trainSummarize/trainSummarizeCount2";
            }
        }

        return "work/train/trainSummarize/trainSummarizeCount";
    }

    /**
     * 年度培训总结 列表
     *
     * @return
     */
    @Log(title = "已完成年度培训总结列表", type = 2)
    @RequiresPermissions("trainPlan.view")
    @RequestMapping(value = "finishedList")
    public String finishedList() {
        logger.info("【】-已完成年度培训总结列表");
        return "work/train/trainSummarize/finishedList";
    }

    /**
     * Serves rows for the finished list page through the listFinishedData URL; it has no
     * permission or log annotation of its own.
     */
    @ResponseBody
    @RequestMapping(value = "listFinishedData")
    public JqGridData<TrainSummarize> list(JqGridParam param, HttpSession session, ModelMap model) {
        logger.info("已完成年度培训年总结清单");
        // setCid runs after request binding, so any cid the client sent is replaced by the
        // caller's own company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        //塞入
        param.setCid(cid);

        //开始数据范围过滤
        UserUtils.startWebDataScope();
        PageInfo<TrainSummarize> page = trainSummarizeService.getFinishedList(param);
        JqGridData<TrainSummarize> data = new JqGridData<TrainSummarize>(page, param);

        return data;
    }

    /**
     * 查看未完成年度培训总结
     *
     * @return
     */
    @Log(title = "进行中年度培训总结列表", type = 2)
    @RequiresPermissions("trainPlan.view")
    @RequestMapping(value = "/unFinishedList", method = RequestMethod.GET)
    public String unFinishedList() {
        logger.info("进行中的年度培训总结工作");


        return "work/train/trainSummarize/unFinishedList";
    }

    /**
     * 年度培训总结 列表查询
     *
     * @param param
     * @param session
     * @param model
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "listUnFinishedData")
    public JqGridData<TrainSummarize> listUnFinishedData(JqGridParam param, HttpSession session, ModelMap model) {
        // Same flow as listFinishedData but asks the service for summaries that are still in
        // progress.
        logger.info("未完成完成年度培训年总结清单");
        Long cid = UserUtils.getLoginStaffCompanyId();
        //塞入
        param.setCid(cid);

        //开始数据范围过滤
        UserUtils.startWebDataScope();
        PageInfo<TrainSummarize> page = trainSummarizeService.getUnFinishedList(param);
        JqGridData<TrainSummarize> data = new JqGridData<TrainSummarize>(page, param);
        return data;
    }


    /**
     * 增加页面
     *
     * @param session
     * @param model
     * @return
     */
    @RequiresPermissions("trainPlan.edit")
    @RequestMapping(value = "/add", method = RequestMethod.GET)
    public String page_add(HttpSession session, ModelMap model) {
        logger.info("【】-新增页");

        Long cid = UserUtils.getLoginStaffCompanyId();
        TrainSummarize data = new TrainSummarize();
        // The number is issued when the form opens, so a form that is opened and then abandoned
        // still consumes a number from the service.
        String no = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.TRAINSUMMARIZE.getCode());
        data.setNo(no);

        model.put("data", data);
        model.put("nav_short", NAV);

        return "work/train/trainSummarize/addTrainSummarize";
    }

    /**
     * 增加/编辑 年度培训总结
     *
     * @param request
     * @param info
     * @param finish
     * @return
     */
    @RequiresPermissions("trainPlan.edit")
    @Log(title = "新增/编辑年度培训总结信息", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    public ResponseData<TrainSummarize> ajax_add(HttpServletRequest request, TrainSummarize info, Boolean finish) {
        logger.info("ajax-【年度培训总结】-新增");

        ResponseData<TrainSummarize> data = new ResponseData<TrainSummarize>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        Long orgId = UserUtils.getOrgId();
        //封装文件
        String[] fileids = request.getParameterValues("trainFiles");
        List<TrainPaperFile> fileList = this.getFiles(fileids);

        // Only a new record gets the caller's organisation as a default, and only when the form
        // sent none; on update the submitted orgId is left as given.
        if (info.getId() == null) {
            if (StringUtils.isEmpty(info.getOrgId())) {
                info.setOrgId(orgId + "");
            }
        }

        //判断是否完成
        if (finish != null) {
            info.setIsFinish(finish);
        }

        //塞入文件
        info.setFileList(fileList);
        //验证实体
        ValidateUtil.valid(info, null);

        //经费
        if (info.getOutlay() == null) {
            // Fills a missing outlay after validation, from Constants.EMPTY_NUMBER narrowed to a
            // byte; view and edit later blank any negative outlay.
            info.setOutlay(new BigDecimal(Constants.EMPTY_NUMBER.byteValue()));
        }
        TrainSummarize result = new TrainSummarize();
        if (info.getId() != null) {

            // Ownership is checked against the stored record, not the submitted one, so a posted
            // cid cannot move a record into another company.
            TrainSummarize old = trainSummarizeService.getById(info.getId());
            if (old == null || !cid.equals(old.getCid())) {
                return ResponseData.fail("数据不存在");
            }
            result = trainSummarizeService.updateAndFile(info, staffid);
        } else {
            result = trainSummarizeService.addAndFile(info, staffid, cid);
        }

        data.setResult(result);
        data.setContent("编辑成功！");

        return data;
    }

    /**
     * Turns submitted file ids into TrainPaperFile entries carrying the id, name and storage URL
     * from SysFileUtil. Null or blank ids are skipped; a non-numeric id makes Long.parseLong throw
     * NumberFormatException. It returns null rather than an empty list both when no ids are sent
     * and when all are blank, for example ["", null].
     */
    private List<TrainPaperFile> getFiles(String[] fileids) {
        if (fileids == null || fileids.length == 0) {
            return null;
        }

        List<TrainPaperFile> files = new ArrayList<>();
        for (int i = 0; i < fileids.length; i++) {
            TrainPaperFile tfile = new TrainPaperFile();
            if (fileids[i] == null || fileids[i].isEmpty())
                continue;
            long id = Long.parseLong(fileids[i]);
            SysFileModel file = SysFileUtil.getFileById(id);

            tfile.setFileId(id);
            tfile.setFileName(file.getFileName());
            tfile.setFileUrl(file.getOssUrl());
            files.add(tfile);
        }
        if (files.size() == 0) {
            return null;
        }
        return files;
    }


    @Log(title = "年度培训总结查看", type = 2)
    @RequiresPermissions("trainPlan.view")
    @RequestMapping(value = "view", method = RequestMethod.GET)
    public String view(Long id, HttpSession session, ModelMap model) {
        logger.info("年度培训年总结 查看");
        TrainSummarize data = new TrainSummarize();
        // A null id, a missing record or one from another company all fall back to an empty
        // entity, so the page renders blank instead of failing.
        if (id != null) {
            data = trainSummarizeService.getByIdWithFile(id);
            if (data == null || !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
                data = new TrainSummarize();
            }
            // A negative outlay is shown as empty; compareTo returns -1 only when outlay is below
            // zero.
            if (data.getOutlay() != null && data.getOutlay().compareTo(BigDecimal.ZERO) == -1) {
                data.setOutlay(null);
            }
        }

        model.put("data", data);
        return "work/train/trainSummarize/viewTrainSummarize";
    }

    /**
     * 修改页面
     *
     * @param id
     * @param session
     * @param model
     * @return
     */
    @RequiresPermissions("trainPlan.edit")
    @RequestMapping(value = "edit", method = RequestMethod.GET)
    public String page_edit(Long id, HttpSession session, ModelMap model) {
        logger.info("【】-修改页");
        TrainSummarize data = new TrainSummarize();
        // Shares the add template; a blank entity here has no issued number, unlike the one built
        // in page_add.
        if (id != null) {
            data = trainSummarizeService.getByIdWithFile(id);
            if (data == null || !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
                data = new TrainSummarize();
            }
            if (data.getOutlay() != null && data.getOutlay().compareTo(BigDecimal.ZERO) == -1) {
                data.setOutlay(null);
            }
        }

        model.put("data", data);
        return "work/train/trainSummarize/addTrainSummarize";
    }

    /**
     * 删除
     *
     * @param id
     * @param session
     * @return
     */
    @RequiresPermissions("trainPlan.edit")
    @Log(title = "删除年度培训总结记录", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.DELETE)
    public ResponseData<Integer> ajax_delete(Long id, HttpSession session) {
        logger.info("ajax-【】-删除记录:" + id);
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<Integer> data = new ResponseData<Integer>();
        TrainSummarize info = trainSummarizeService.getById(id);
        // The stored record's cid must match the caller's company before anything is changed.
        if (info == null || !UserUtils.getLoginStaffCompanyId().equals(info.getCid())) {
            return ResponseData.fail("数据不存在");
        }

        //这里是逻辑删除
        info.setIsValid(false);
        trainSummarizeService.update(info, staffid);
        data.setContent("删除成功");
        return data;
    }

    /**
     * 导出年度培训总结
     *
     * @param response
     * @throws Exception
     */
    @RequiresPermissions("trainPlan.view")
    @Log(title = "导出已完成年度培训总结", type = 24)
    @RequestMapping(value = "export")
    public void exportManagerCert(HttpServletResponse response) throws Exception {
        logger.info("ajax-【已完成年度培训年总结】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The file name ends in the current date as yyyy-MM-dd and the .xls extension.
        String fileName = "已完成年度培训总结汇总" + dateFormat.format(new Date()) + ".xls";
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Each entry joins a column header and a TrainSummarize property name with a bar, in sheet
        // column order.
        String[] colums = new String[]{"年度|year", "总结名称|name", "编写人|createName", "归档时间|updateDate"};
        //开始数据范围过滤
        UserUtils.startWebDataScope();
        // Exports every finished summary of the company at once, without paging.
        List<TrainSummarize> list = trainSummarizeService.getFinishedByCid(cid);
        response.setContentType("application/vnd.ms-excel"); // 功能就是设置响应的文本类型
        // Encoding the name as GBK and decoding those bytes as ISO-8859-1 keeps the raw GBK bytes
        // intact in the header, so clients that read the header as GBK show the Chinese name.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");

        ExportExcel<TrainSummarize> listexcel = new ExportExcel<TrainSummarize>();

        // The workbook is written straight to the response output stream, so headers must be set
        // before this call.
        listexcel.simpleExport3("已完成年度培训总结汇总", colums, list, response.getOutputStream());
    }
}
