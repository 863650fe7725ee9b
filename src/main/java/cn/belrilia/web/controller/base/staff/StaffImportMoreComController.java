/*
 * Checks and imports an uploaded Excel workbook of staff records in which each sheet holds one
 * company's data. The file is opened by its file id, and each sheet name is looked up as a company
 * name. If any company is unknown, their names go back to the view and nothing is imported.
 * Otherwise the staff service parses the same file. Rows are written only when no row carries the
 * error state, and the view gets flags describing which of these outcomes happened.
 */
package cn.belrilia.web.controller.base.staff;

import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 人员信息excel导入-多公司数据导入
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/sys")
public class StaffImportMoreComController extends ControllerSupport {

    @DubboReference
    private IStaffInfoService staffInfoService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * 批量导入人员信息页面
     *
     * @return
     */
    @RequestMapping(value = "getImportStaffPage")
    public String getImportStaffPage(ModelMap m) {
        return "sys/staff/importStaffPage";
    }

    /**
     * excel导入-多公司数据导入
     *
     * @return
     */
    @RequestMapping(value = "/importStaff")
    public String importStaffCheck(Long fileId, HttpServletRequest request, ModelMap m) {
        // The login staff id is recorded as the operator for the batch write and the cover update
        // below.
        Long loginStaffId = UserUtils.getLoginStaffId();
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        // Declared outside the try so the finally block can reach it. If opening fails, it stays
        // null, the sheet check is skipped and the RuntimeException from the catch propagates.
        HSSFWorkbook wb = null;
        String noComName = null;
        Boolean comNoHave = false;
        Boolean haveComData = false;
        Boolean haveImport = false;
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        } catch (Exception e) {
            throw new RuntimeException("读取导入文件失败", e);
        } finally {
            if (wb != null) {
                try {
                    //按sheet名称查询公司是否存在
                    for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                        // The trimmed sheet name is the company name looked up, so sheet names
                        // must match company names exactly apart from surrounding spaces.
                        String comName = ("" + wb.getSheetAt(i).getSheetName()).trim();
                        CompanyBaseInfoModel com = companyProvideByHSEService.getByName(comName);
                        // A missing model and a model without an id both count as an unknown
                        // company.
                        if (com == null || com.getId() == null) {
                            comNoHave = true;
                            // Unknown names are joined with "、". For example, unknown sheets "A"
                            // and "B" give "A、B".
                            if (noComName == null) {
                                noComName = comName;
                            } else {
                                noComName = noComName + "、" + comName;
                            }
                        }
                    }
                } finally {
                    // The workbook is closed after the name scan, and errors while closing are
                    // ignored.
                    try {
                        wb.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Any unknown company ends the request here, before the service parses any rows.
        if (comNoHave) {
            m.put("comNoHave", true);
            m.put("noComName", noComName);
            return "sys/staff/importStaffInfo";
        } else {
            // The service reads the file again from the same URL rather than reusing the workbook
            // opened above.
            List<StaffInfoExcelImportVo> list = staffInfoService.getStaffBatchInfoFromExcelWithMoreCom(ossfile);

            if (list != null && list.size() >= 1) {
                List<StaffInfoExcelImportVo> comList = new ArrayList<StaffInfoExcelImportVo>();
                for (StaffInfoExcelImportVo info : list) {
                    // Only rows whose data state equals the error enum value are collected, and
                    // these are what the view shows as problem rows.
                    if (info.getDataState() == StaffInfoImportStateEnum.error.getValue())
                        comList.add(info);
                }
                if (comList != null && comList.size() > 0)
                    haveComData = true;
                // The import runs only when no row is in the error state, so a single bad row
                // blocks every sheet.
                if (!haveComData) {
                    //批量操作员工数据
                    List<StaffInfoExcelImportVo> existData = staffInfoService.batchStaffDataStaffInfoExcel(list, loginStaffId, null);
                    //根据导入前数据进行修改人员信息
                    if (existData.size() > 0) {
                        // Rows returned by the batch call are updated from the Excel values in a
                        // second pass, and only when that list is non-empty.
                        staffInfoService.coverUpdateStaffDataFromExcelV210(existData, loginStaffId);
                    }
                    haveImport = true;
                    // The reported count is the size of the whole parsed list, e.g. "导入人员数据12条。"
                    // for 12 rows.
                    String importResult = "导入成功！导入人员数据" + list.size() + "条。";
                    m.put("importResult", importResult);
                }

                m.put("haveImport", haveImport);
                m.put("comList", comList);
                m.put("haveComData", haveComData);
                return "sys/staff/importStaffInfo";
            } else {
                // Reached when the service returns null or an empty list.
                m.put("noData", true);
                return "sys/staff/importStaffInfo";
            }
        }
    }

}
