/*
 * Serves the admin pages and AJAX endpoints under the send path for records of protective-item
 * issuance. It covers a list page with its grid data, view, add, edit and clone forms, saving,
 * deleting, cancelling, and two Excel exports. Almost every handler takes the company id of the
 * logged-in staff from UserUtils: queries are filtered by it, and single-record pages drop a
 * record whose company differs. Saving turns the posted file ids into file entries, fills a
 * default org for new records, persists through the remote service, and rebuilds expiry logs when
 * the saved status is 1. The detail export builds its own HSSF sheet, writing one row per detail
 * item and merging the first column over each record's rows.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendFile;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/shield/send")
public class ShieldSendController extends ControllerSupport {

    /**
     * Remote Dubbo service references. The handlers below call them synchronously, so any remote
     * failure surfaces as an exception from the handler.
     */
    @DubboReference
    IShieldSendService shieldSendService;
    @DubboReference
    private IBusinessNoService businessNoService;

    @DubboReference
    IStaffInfoService staffInfoService;

    @DubboReference
    private IShieldSendExpireService shieldSendExpireService;

    @DubboReference
    IShieldEquipRuleDetailService shieldEquipRuleDetailService;


    @RequiresPermissions("shield.view")
    @RequestMapping(value = "unfinish")
    public String page_index(HttpSession session, ModelMap m, ShieldSend data) {
        logger.info("【】-汇总首页");
        // Presets status 0 on the bound query object so the list view starts with that status
        // filter applied.
        data.setStatus((byte) 0);
        m.put("data", data);
        return "work/shield/shieldSend/send_list";
    }

    @RequiresPermissions("shield.view")
    @ResponseBody
    @RequestMapping(value = "listData")
    public JqGridData<ShieldSend> listData(HttpSession session, JqGridParam gparam, ShieldSend param) {
        // Overwrites any cid sent by the client with the logged-in staff's company, so the grid
        // only ever queries that company's records.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        UserUtils.startWebDataScope();
        PageInfo<ShieldSend> list = shieldSendService.getList(gparam, param);
        // Wraps the PageInfo page together with the grid's paging parameters into the JSON shape
        // the jqGrid front end reads.
        JqGridData<ShieldSend> data = new JqGridData(list, gparam);
        return data;
    }

    /**
     * Shared model setup for the info and edit views: the company's staff count, obtained with a
     * null second filter argument, plus the fixed tip title.
     */
    private void getOthersFlag(ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Integer staffs = staffInfoService.getStaffCountByCid(cid, null);
        m.put("staffs", staffs);
        m.put("tipName", "防护用品发放信息登记");
    }

    @RequiresPermissions("shield.view")
    @RequestMapping(value = {"/view/{id}"}, method = RequestMethod.GET)
    public String info(@PathVariable Long id, String fromPage, HttpSession session, ModelMap m) {
        ShieldSend data = null;
        if (id != null) {
            data = shieldSendService.getDetailById(id);
            // A record that exists but belongs to another company is replaced by null, so the view
            // renders as if nothing was found instead of showing foreign data.
            if (data != null && !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
                data = null;
            }
        } else {
            data = new ShieldSend();
        }
        getOthersFlag(m);
        m.put("data", data);
        m.put("fromPage", fromPage);
        return "work/shield/shieldSend/send_info";
    }

    @RequiresPermissions("shield.edit")
    @RequestMapping(value = {"/add"}, method = RequestMethod.GET)
    public String add(ShieldSend data, HttpSession session, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A new send number is drawn from the business-number service for this company under the
        // SHIELDFETCH type. Each call to this GET page therefore requests a fresh number, whether
        // or not the form is saved.
        data.setSendNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.SHIELDFETCH.getCode()));
        data.setWorkName("防护用品发放");
        data.setSendTime(new Date());
        m.put("fromPage", "new");
        getOthersFlag(m);
        m.put("data", data);
        return "work/shield/shieldSend/send_edit";
    }


    @RequiresPermissions("shield.edit")
    @RequestMapping(value = {"/addSimple"}, method = RequestMethod.GET)
    public String addSimple(Long id, HttpSession session, ModelMap m) {
        ShieldSend data = null;
        Long cid = UserUtils.getLoginStaffCompanyId();
        // With no id, data stays null and the model carries no record, unlike the info and edit
        // handlers, which supply an empty ShieldSend.
        if (id != null) {
            data = shieldSendService.getDetailById(id);
            if (data != null && !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
                data = null;
            }
        }
        m.put("data", data);
        // When isActualize is the string "true", the full edit form with its staff-count flags is
        // rendered. Any other value, including null, falls through to the simplified add page.
        if ("true".equals(isActualize)) {
            getOthersFlag(m);
            return "work/shield/shieldSend/send_edit";
        }
        return "work/shield/shieldSend/send_addSimple";
    }

    @RequiresPermissions("shield.edit")
    @RequestMapping(value = {"/edit/{id}"}, method = RequestMethod.GET)
    public String edit(@PathVariable Long id, String fromPage, HttpSession session, ModelMap m) {
        ShieldSend data = null;
        if (id != null) {
            data = shieldSendService.getDetailById(id);
            // Same company check as the info page: a record from another company reaches the edit
            // form as null.
            if (data != null && !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
                data = null;
            }
        } else {
            data = new ShieldSend();
        }
        getOthersFlag(m);
        m.put("data", data);
        m.put("fromPage", fromPage);
        return "work/shield/shieldSend/send_edit";
    }

    @RequiresPermissions("shield.edit")
    @RequestMapping(value = {"/clone/{id}"}, method = RequestMethod.GET)
    public String clone(@PathVariable Long id, String fromPage, HttpSession session, ModelMap m) {
        ShieldSend data = null;
        if (id != null) {
            Long staffId = UserUtils.getLoginStaffId();
            Long cid = UserUtils.getLoginStaffCompanyId();
            // The copy is made by the service, which receives the staff and company ids. The
            // returned record, not the original, is what the edit form shows.
            data = shieldSendService.clone(id, staffId, cid);
        } else {
            data = new ShieldSend();
        }
        getOthersFlag(m);
        m.put("data", data);
        m.put("fromPage", fromPage);
        return "work/shield/shieldSend/send_edit";
    }

    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(value = {"/info"}, method = RequestMethod.POST)
    public ResponseData<ShieldSend> infoPost(HttpSession session, HttpServletRequest request, ShieldSend send) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // File attachments arrive as repeated files1Ids request parameters. They are read from the
        // raw request because the bound ShieldSend holds file entries, not id strings.
        String[] fileIds = request.getParameterValues("files1Ids");
        send.setFiles1(convertFileIds(fileIds));
        // Only new records, those with no id yet, that arrive without an orgId get the login
        // user's org id. Existing records keep whatever orgId was posted.
        if (send.getId() == null && StringUtils.isEmpty(send.getOrgId())) {
            send.setOrgId(UserUtils.getOrgId() + "");
        }
        // The service returns the saved record, which replaces the posted one. Later steps
        // therefore see the id assigned on insert and the status as stored.
        send = shieldSendService.insertOrUpdate(send, cid, staffId);
        // The two expiry-log calls run only for status 1, in this order: entries tied to this
        // record's id are removed first, then logs are added again.
        if (send.getStatus() != null && send.getStatus().equals((byte) 1)) {
            //要删除此办理类型的日志
            shieldSendExpireService.removeIgnore(send.getId());
            //然后再次添加逾期日志
            shieldSendExpireService.addLogs();
        }
        ResponseData<ShieldSend> data = new ResponseData();
        data.setResult(send);
        data.setContent("操作成功");
        return data;
    }

    /**
     * Returns an empty list, never null, when no ids were posted. Each id string is parsed with
     * Long.parseLong, so a non-numeric or blank id throws NumberFormatException and the save fails
     * before reaching the service.
     */
    private List<ShieldSendFile> convertFileIds(String[] fileIds) {
        List<ShieldSendFile> files = new ArrayList<>();
        if (fileIds == null || fileIds.length == 0) {
            return files;
        }
        for (String fileId : fileIds) {
            ShieldSendFile sendFile = new ShieldSendFile();
            sendFile.setFileId(Long.parseLong(fileId));
            files.add(sendFile);
        }
        return files;
    }

    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(value = {"/del/{ids}"}, method = RequestMethod.DELETE)
    public ResponseData<String> ajax_delete(@PathVariable String ids, HttpSession session) {
        logger.info("ajax-【】-删除记录:" + ids);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // The raw ids path segment is handed to the service unparsed, together with staff and
        // company ids. Splitting and the company check happen there.
        shieldSendService.deleteByIds(ids, staffId, cid);
        ResponseData<String> data = new ResponseData<String>();
        data.setResult(ids);
        data.setContent("删除成功");
        return data;
    }

    @RequiresPermissions("shield.view")
    @RequestMapping(value = "exportList")
    public void export(ShieldSend data, HttpSession session, HttpServletRequest request, HttpServletResponse response) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "防护用品发放清单" + dateFormat.format(new Date()) + ".xls";
        // The file name is encoded to GBK bytes and then reread as ISO-8859-1, so the header
        // carries the GBK bytes one for one. This keeps the Chinese name intact for clients that
        // decode the header as GBK.
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));//解决中文
        response.setContentType("application/octet-stream; charset=GBK");
        // Each entry pairs a header label with a ShieldSend property name, separated by a bar, for
        // ExportExcel to read.
        String[] colums = new String[]{"发放人|senderName", "发放时间|sendTime"};
        data.setCid(UserUtils.getLoginStaffCompanyId());
        // The data scope is started just before listDetails, the query it is meant to apply to, as
        // in listData.
        UserUtils.startWebDataScope();
        List<ShieldSend> list = shieldSendService.listDetails(data);
        ExportExcel<ShieldSend> export = new ExportExcel<ShieldSend>();
        export.simpleExport3("防护用品发放清单", colums, list, response.getOutputStream());

    }

    @RequiresPermissions("shield.view")
    @RequestMapping(value = "exportDetail")
    public void export(Long id, HttpSession session, HttpServletRequest request, HttpServletResponse response) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "防护用品发放详情" + dateFormat.format(new Date()) + ".xls";
        response.setHeader("Content-Disposition", "attachment;filename=" + new String(fileName.getBytes("GBK"), "ISO8859_1"));//解决中文
        response.setContentType("application/octet-stream; charset=GBK");
        String[] colums = new String[]{"发放对象", "防护用品类别", "名称", "功能", "说明", "领取人", "领取数量", "型号", "单位"};
        ShieldSend data = shieldSendService.getDetailById(id);
        // A missing record and one owned by another company are treated alike: the export is
        // refused with 403 rather than streaming another company's details.
        if (data == null || !UserUtils.getLoginStaffCompanyId().equals(data.getCid())) {
            // reset clears the attachment headers already set above, so the 403 is sent as a plain
            // error and not as a file download.
            response.reset();
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        data.setCid(UserUtils.getLoginStaffCompanyId());
        List<ShieldSendRecord> list = data.getRecords();
        exportMergeExcel(fileName, "防护用品发放详情", colums, list, response.getOutputStream());

    }

    /**
     * Writes a header row in row 0. Each record then gets one row per detail, or one placeholder
     * row when it has no details. The requester cell is filled only on the record's first row and
     * merged downward over its other rows.
     */
    private void exportMergeExcel(String fileName, String sheetName, String[] titles, List<ShieldSendRecord> list, OutputStream out) {
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet(sheetName);
            HSSFCellStyle style = wb.createCellStyle();
            // 设置单元格内容垂直居中对齐
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            //设置单元格内容水平居中对齐
            style.setAlignment(HorizontalAlignment.CENTER);
            HSSFRow row = sheet.createRow(0);
            for (int i = 0; i < titles.length; i++) {
                HSSFCell title = row.createCell(i);
                title.setCellValue(titles[i]);
                title.setCellStyle(style);
            }
            // i holds the index of the last row written. It starts at 0, the header row, and is
            // incremented before each data row is created.
            int i = 0;
            for (ShieldSendRecord entry : list) {

                List<ShieldSendRecordDetail> shields = entry.getDetails();
                Byte requireType = entry.getRequireType();
                if (shields != null && shields.size() > 0) {
                    for (int j = 0; j < shields.size(); j++) {
                        i++;
                        ShieldSendRecordDetail vo = shields.get(j);
                        row = sheet.createRow(i);
                        if (j == 0) {
                            HSSFCell cell0 = row.createCell(0);
                            // A requireType that is neither null nor 1 marks a collective fetch,
                            // so the department name is shown. Null or 1 shows the requester's
                            // name, looked up through the staff service, which also covers staff
                            // with a deleted status.
                            if (requireType != null && requireType != (byte) 1) {//集体领取
                                cell0.setCellValue(entry.getRequireDeptName());//科室
                            } else {
                                cell0.setCellValue(staffInfoService.getStaffNameIncludeDelStatusByStaffId(entry.getRequirerId()));
                            }
                            cell0.setCellStyle(style);
                        }
                        HSSFCell cell1 = row.createCell(1);
                        cell1.setCellValue(vo.getShieldTypeName());

                        HSSFCell cell2 = row.createCell(2);
                        cell2.setCellValue(vo.getDetailName());

                        HSSFCell cell3 = row.createCell(3);
                        cell3.setCellValue(vo.getFunc());//功能

                        HSSFCell cell4 = row.createCell(4);
                        cell4.setCellValue(vo.getShieldName());//说明

                        HSSFCell cell5 = row.createCell(5);
                        // The fetcher's name is looked up again for every detail row. A record
                        // with n details makes n remote calls for the same person.
                        cell5.setCellValue(staffInfoService.getStaffNameIncludeDelStatusByStaffId(entry.getFetcher()));//领取人

                        HSSFCell cell6 = row.createCell(6);
                        cell6.setCellValue(vo.getFetchAmount() == null ? "" : String.valueOf(vo.getFetchAmount()));//领取数量

                        HSSFCell cell7 = row.createCell(7);
                        cell7.setCellValue(vo.getModel());//型号
                        HSSFCell cell8 = row.createCell(8);
                        cell8.setCellValue(vo.getUnitName());
                        cell1.setCellStyle(style);
                        cell2.setCellStyle(style);
                        cell3.setCellStyle(style);
                        cell4.setCellStyle(style);
                        cell5.setCellStyle(style);
                        cell6.setCellStyle(style);
                        cell7.setCellStyle(style);
                        cell8.setCellStyle(style);
                    }
                    // Merging is skipped for a single row, since a one-cell region is not needed.
                    if (shields.size() > 1) {
                        // Worked example: if i is 0 before a record with 3 details, rows 1 to 3
                        // are written and i ends at 3. The region then spans i minus 3 plus 1 = 1
                        // through 3 in column 0, under the requester cell written on row 1.
                        sheet.addMergedRegion(new CellRangeAddress(i - shields.size() + 1, i, 0, 0));
                    }

                } else {
                    // A record whose details are null or empty still gets exactly one row. Its
                    // requester and fetcher cells are filled, while the detail columns are read
                    // from a freshly built, empty detail object.
                    i++;
                    ShieldSendRecordDetail vo = new ShieldSendRecordDetail();
                    row = sheet.createRow(i);
                    HSSFCell cell0 = row.createCell(0);
                    if (requireType != null && requireType != (byte) 1) {//集体领取
                        cell0.setCellValue(entry.getRequireDeptName());//科室
                    } else {
                        cell0.setCellValue(staffInfoService.getStaffNameIncludeDelStatusByStaffId(entry.getRequirerId()));
                    }


                    HSSFCell cell1 = row.createCell(1);
                    cell1.setCellValue(vo.getShieldTypeName());

                    HSSFCell cell2 = row.createCell(2);
                    cell2.setCellValue(vo.getDetailName());

                    HSSFCell cell3 = row.createCell(3);
                    cell3.setCellValue(vo.getFunc());//功能

                    HSSFCell cell4 = row.createCell(4);
                    cell4.setCellValue(vo.getShieldName());//说明

                    HSSFCell cell5 = row.createCell(5);
                    cell5.setCellValue(staffInfoService.getStaffNameIncludeDelStatusByStaffId(entry.getFetcher()));//领取人

                    HSSFCell cell6 = row.createCell(6);
                    cell6.setCellValue(vo.getFetchAmount() == null ? "" : String.valueOf(vo.getFetchAmount()));//领取数量

                    HSSFCell cell7 = row.createCell(7);
                    cell7.setCellValue(vo.getModel());//型号
                    HSSFCell cell8 = row.createCell(8);
                    cell8.setCellValue(vo.getUnitName());
                    cell1.setCellStyle(style);
                    cell2.setCellStyle(style);
                    cell3.setCellStyle(style);
                    cell4.setCellStyle(style);
                    cell5.setCellStyle(style);
                    cell6.setCellStyle(style);
                    cell7.setCellStyle(style);
                    cell8.setCellStyle(style);
                }
            }

            // The workbook is written straight to the response stream. close runs in finally even
            // if writing fails, and a failure to close is only printed, so it cannot hide the
            // write result.
            try {
                wb.write(out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                try {
                    wb.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Any failure while building or writing is rethrown unchecked, including the
            // RuntimeException from a failed write, so the handler's caller sees one exception
            // type.
            throw new RuntimeException(ex);
        }
    }

    @RequiresPermissions("shield.edit")
    @ResponseBody
    @RequestMapping(value = {"/cancel/{ids}"}, method = RequestMethod.POST)
    public ResponseData<String> cancel(@PathVariable String ids, HttpSession session) {
        logger.info("ajax-【】-删除记录:" + ids);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // Cancelling goes through the service with the same ids string, staff and company ids as
        // deletion, but by a separate call. The response differs only in its success message.
        shieldSendService.cancelByIds(ids, staffId, cid);

        ResponseData<String> data = new ResponseData<String>();
        data.setResult(ids);
        data.setContent("作废成功");
        return data;
    }

}
