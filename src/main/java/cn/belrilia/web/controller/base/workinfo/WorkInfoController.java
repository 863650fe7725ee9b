/*
 * Spring MVC controller for a company's job/work-type records: a grid page, add, edit, clone and
 * delete, JSON lookups for pickers, Excel import and Excel export. Most handlers first read the
 * logged-in staff's company id from UserUtils and pass it to the services, so reads and writes are
 * scoped to that company. Import runs in up to two requests: importWorkInfo parses the uploaded
 * file, stops on rows marked as errors, and may park the parsed rows in the HTTP session under
 * "importWorkInfoCache" for cuntinueImport to finish later. Export handlers stream an .xls
 * workbook built by ExportExcel from "header|property" column specs straight into the response.
 */
package cn.belrilia.web.controller.base.workinfo;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.workinfo.WorkInfoImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson2.JSONArray;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 岗位-工种Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/base/workinfo/workInfo")
public class WorkInfoController {

    /**
     * Remote Dubbo service that owns the work-role records; listing, saving, deleting, lookups and
     * the Excel parse and import all go through it.
     */
    @DubboReference
    private IWorkRoleInfoService workRoleInfoService;
    /**
     * Used only by getWorkRoleInfosHarmsByCidAndSearch, to keep only works that have at least one
     * harm factor linked.
     */
    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;
    /**
     * Local Spring bean, unlike the Dubbo references; it is used only to count the company's
     * departments before an import.
     */
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;
    /**
     * Counts the staff assigned to a work; used by the delete pre-check and by isHasStaffInWork.
     */
    @DubboReference
    private IStaffWorkRoleService staffWorkRoleService;

    /**
     * The version "1.0.0" has to match the version the provider registers under, or Dubbo cannot
     * bind this reference; it turns harm-factor ids into HarmFactor rows for the edit and clone
     * pages.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    /*********************岗位-工种管理*******************/
    /**
     * 功能描述:工种/岗位
     */
    @Log(title = "岗位工种列表", type = 2)
    @RequestMapping(method = RequestMethod.GET, value = "getWorkInfoSearchPage")
    public String getWOrkInfoSearchPage(ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long UserId = UserUtils.getLoginStaffId();
        // The page shows the company's current number of work records. Add and delete send back
        // the same count, so the page can refresh it without a reload.
        m.put("workCount", workRoleInfoService.getWorkInfoCountByCid(cid));
        return "base/workinfo/getWorkInfoSearchPage";
    }

    /**
     * 岗位-工种  获取 工种岗位信息列表
     *
     */
    @ResponseBody
    @Log(title = "岗位工种列表数据", type = 2)
    @RequestMapping(value = "listData")
    public JqGridData<WorkRoleInfo> listData(HttpSession session,
                                             JqGridParam gparam, WorkSearchVo param) {
        //获取当前的用户数据权限

        Long cid = UserUtils.getLoginStaffCompanyId();
        // The grid parameter's company id is always replaced with the login company, whatever the
        // request bound into it.
        gparam.setCid(cid);
        PageInfo<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfoListByParmPage(gparam, param);
        // Wraps the PageHelper page (rows plus paging totals) together with the grid params into
        // the shape the jqGrid client expects.
        return new JqGridData<>(list, gparam);
    }

    /**
     * 添加新工种页
     */
    @Log(title = "岗位工种添加界面", type = 20)
    @RequestMapping(value = "addWorkRoleInfoPage")
    public String addWorkRoleInfoPage() {
        return "base/workinfo/addWorkRoleInfoPage";
    }

    /**
     * 保存添加岗位-工种
     */
    @ResponseBody
    @Log(title = "岗位工种添加信息", type = 20)
    @RequestMapping(value = "addWorkRoleInfoSubmit")
    public ResponseData<String> addWorkRoleInfoSubmit(WorkRoleInfo wForm) throws Exception {
        //获取当前的用户数据权限
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Every new record is flagged valid before the service stores it.
        wForm.setIsValid(Global.TRUE);
        // The service returns true when a matching post already exists, which produces the warning
        // reply. False is treated as a successful add.
        Boolean isExist = workRoleInfoService.addWorkRoleInfoSubmit(wForm, loginStaffId, cid);
        ResponseData<String> responseData = new ResponseData<>();
        if (isExist) {
            responseData.setState(ResponseStateEnum.warning);
            responseData.setContent("该岗位已存在！");
        } else {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("添加成功！");
            // The result holds the refreshed company count as a string, for example "12", read
            // after the add so that it includes the new record.
            responseData.setResult(workRoleInfoService.getWorkInfoCountByCid(cid) + "");
        }
        return responseData;

    }

    /**
     * 编辑岗位页面
     */
    @Log(title = "岗位工种编辑信息", type = 21)
    @RequestMapping(value = "editWorkRoleInfoPage")
    public String editWorkRoleInfoPage(ModelMap m, Long id) {
        //获取当前的用户数据权限
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The helper throws if the id is unknown or belongs to another company, so the harm-factor
        // lookup below never runs on a null info.
        WorkRoleInfo info = getCompanyWorkRoleInfo(id, cid);
        m.put("workRoleInfo", info);
        // Resolves the record's stored harm-factor ids into full HarmFactor objects, so the form
        // can show names as well as ids.
        List<HarmFactor> harmfactorList = harmFactorService.getHarmByIds(info.getHarmFanctorIds());
        m.put("harmfactorList", harmfactorList);
        return "base/workinfo/editWorkRoleInfoPage";
    }

    /**
     *克隆工种信息
     */
    @Log(title = "岗位工种克隆", type = 21)
    @RequestMapping(value = "cloneWorkRoleInfoPage")
    public String cloneWorkRoleInfoPage(ModelMap m, Long id) {
        //获取当前的用户数据权限
        Long cid = UserUtils.getLoginStaffCompanyId();
        WorkRoleInfo info = getCompanyWorkRoleInfo(id, cid);
        // Clearing the id and the name keeps the copy from carrying the source's identity or name.
        // The shared edit view is then filled with everything else: organisation, harm factors and
        // other fields.
        info.setId(null);
        info.setWorkName(null);
        m.put("workRoleInfo", info);
        List<HarmFactor> harmfactorList = harmFactorService.getHarmByIds(info.getHarmFanctorIds());
        m.put("harmfactorList", harmfactorList);
        return "base/workinfo/editWorkRoleInfoPage";
    }

    /**
     * Loads by id and accepts the record only if its cid equals the caller's. Objects.equals
     * avoids a NullPointerException when either cid is null. Example: id 5 stored under company 2
     * and requested by a company-3 user gives IllegalArgumentException("岗位工种不存在").
     */
    private WorkRoleInfo getCompanyWorkRoleInfo(Long id, Long cid) {
        WorkRoleInfo info = workRoleInfoService.getById(id);
        if (info == null || !Objects.equals(cid, info.getCid())) {
            throw new IllegalArgumentException("岗位工种不存在");
        }
        return info;
    }

    /**
     * 保存编辑岗位-工种
     */
    @ResponseBody
    @Log(title = "岗位工种编辑信息", type = 21)
    @RequestMapping(value = "editWorkRoleInfoSubmit")
    public ResponseData<String> editWorkRoleInfoSubmit(WorkRoleInfo wForm) throws Exception {
        ResponseData<String> responseData = new ResponseData<>();
        //获取当前的用户数据权限
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // On edit the form's cid is overwritten with the login company, so a cid posted by the
        // client is not used.
        wForm.setCid(cid);
        // The same boolean rule as for add applies: true means the edited name clashes with an
        // existing post.
        Boolean isExist = workRoleInfoService.editWorkRoleInfoSubmit(wForm, loginStaffId, cid);
        if (isExist) {
            responseData.setState(ResponseStateEnum.warning);
            responseData.setContent("该岗位已存在！");
        } else {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("编辑成功！");
        }
        return responseData;
    }

    /**
     * 删除岗位-工种信息
     */
    @ResponseBody
    @Log(title = "岗位工种删除", type = 22)
    @RequestMapping(value = "deleteWorkRoleInfoById")
    public ResponseData<String> deleteWorkRoleInfoSubmit(Long id) {
        ResponseData<String> responseData = new ResponseData<>();
        Long loginStaffId = UserUtils.getLoginStaffId();
        //获取当前的用户数据权限
        Long cid = UserUtils.getLoginStaffCompanyId();
        // This handler does not itself check for linked staff; the client is expected to call
        // checkDeleteWorkRoleInfoById first.
        workRoleInfoService.deleteWorkRoleInfoSubmit(id, loginStaffId, cid);
        responseData.setState(ResponseStateEnum.success);
        responseData.setContent("删除成功！");
        // The count is read after the delete, so it reflects the removal.
        responseData.setResult(workRoleInfoService.getWorkInfoCountByCid(cid) + "");
        return responseData;
    }

    /**
     * 删除岗位前，校验岗位- 岗位是否有关联的人员
     */
    @ResponseBody
    @Log(title = "岗位工种删除检查", type = 22)
    @RequestMapping(value = "checkDeleteWorkRoleInfoById")
    public ResponseData<String> checkDeleteWorkRoleInfoById(Long id) {
        ResponseData<String> responseData = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        int staffNum = staffWorkRoleService.getWorkerNumByWorkId(id, cid);
        // Only a count of exactly zero allows deletion. Any positive count, for example 3 staff,
        // yields the fail state.
        if (staffNum == 0)
            responseData.setState(ResponseStateEnum.success);
        else
            responseData.setState(ResponseStateEnum.fail);
        return responseData;
    }

    /**
     * 获得岗位工种信息列表
     *
     */
    @ResponseBody
    @RequestMapping(value = "/getWorkRoleInfosByCid", method = RequestMethod.POST)
    public ResponseData<JSONArray> getWorkRoleInfosByCid() {
        Long cid = UserUtils.getLoginStaffCompanyId();

        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfosByCid(cid);
        ResponseData<JSONArray> data = new ResponseData<>();
        // The list is first serialised with JsonMapper and then re-parsed into a fastjson2
        // JSONArray. Its JSON shape follows JsonMapper's rules, not fastjson's.
        data.setResult(JSONArray.parse(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 根据名称模糊岗位工种信息列表
     *
     */
    @ResponseBody
    @RequestMapping(value = "/getWorkRoleInfosByCidAndSearch", method = RequestMethod.POST)
    public ResponseData<JSONArray> getWorkRoleInfosByCidAndSearch(String searchKey, Long reWork) {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // reWork is passed to the service unchanged; how it filters is decided there.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfosByCidAndSearch(cid, searchKey, reWork);
        ResponseData<JSONArray> data = new ResponseData<>();
        data.setResult(JSONArray.parse(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 根据部门和模糊查询获取岗位工种信息列表
     *
     */
    @ResponseBody
    @RequestMapping(value = "/getWorkRoleInfosByCidAndOrgAndSearch", method = RequestMethod.POST)
    public ResponseData<JSONArray> getWorkRoleInfosByCidAndOrgAndSearch(Long orgId, String searchKey, Long reWork) {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // orgId narrows the search to one department within the login company.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfosByCidAndOrgAndSearch(cid, orgId, searchKey, reWork);
        ResponseData<JSONArray> data = new ResponseData<>();
        data.setResult(JSONArray.parse(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 根据部门和模糊查询获取岗位工种信息列表-排除已经选择的工种
     */
    @ResponseBody
    @RequestMapping(value = "/getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose", method = RequestMethod.POST)
    public ResponseData<JSONArray> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(Long orgId, String searchKey, Long reWork) {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // The service, not this controller, decides which works count as already chosen and leaves
        // them out.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(cid, orgId, searchKey, reWork);
        ResponseData<JSONArray> data = new ResponseData<>();
        data.setResult(JSONArray.parse(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 根据部门、模糊查询和危害类型（逗号分隔）获取岗位工种信息列表
     *
     */
    @ResponseBody
    @RequestMapping(value = "/getHarmWorkRoleInfosByCidAndOrgAndSearch", method = RequestMethod.POST)
    public ResponseData<JSONArray> getHarmWorkRoleInfosByCidAndOrgAndSearch(Long orgId, String searchKey, Long reWork, String harmTypes) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<String> harmTypeList = new ArrayList<>();
        // A blank harmTypes gives an empty list. Otherwise "A,B" becomes ["A","B"]. Arrays.asList
        // returns a fixed-size list, so the service must not add to it.
        if (StringUtils.isNotBlank(harmTypes))
            harmTypeList = Arrays.asList(StringUtils.splitByWholeSeparator(harmTypes, ","));
        List<WorkRoleInfo> list = workRoleInfoService.getHarmWorkRoleInfosByCidAndOrgAndSearch(cid, orgId, searchKey, reWork, harmTypeList);
        ResponseData<JSONArray> data = new ResponseData<>();
        data.setResult(JSONArray.parse(JsonMapper.toJsonString(list)));
        return data;
    }

    /**
     * 根据唯一名称（模糊匹配）获得存在危害因素的岗位工种列表
     */
    @ResponseBody
    @RequestMapping(value = "/getWorkRoleInfosHarmsByCidAndSearch", method = RequestMethod.POST)
    public ResponseData<JSONArray> getWorkRoleInfosHarmsByCidAndSearch(String searchKey) {
        Long cid = UserUtils.getLoginStaffCompanyId();

        // reWork is passed as null here, and every name match is then filtered below.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfosByCidAndSearch(cid, searchKey, null);
        List<WorkRoleInfo> harmWorks = new ArrayList<>();
        // Makes one harm-factor service call per matched work, in the service's order. A work is
        // kept only when that call returns a non-null, non-empty list.
        for (WorkRoleInfo w : list) {
            List<HarmfactorWorkSourceInfoVo> harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid, w.getId());
            if (harmFactorList != null && harmFactorList.size() != 0) {
                harmWorks.add(w);
            }
        }
        ResponseData<JSONArray> data = new ResponseData<>();
        data.setResult(JSONArray.parse(JsonMapper.toJsonString(harmWorks)));
        return data;
    }

    /**
     * 获取该工种的人员数量
     *
     */
    @ResponseBody
    @RequestMapping(value = "/isHasStaffInWork", method = RequestMethod.GET)
    public Integer isHasStaffInWork(Long id) {
        // 获取到当前用户
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Returns the raw count instead of a boolean, so 0 means there are no staff and any other
        // value is the number of assigned staff.
        int staffNum = staffWorkRoleService.getWorkerNumByWorkId(id, cid);
        return staffNum;
    }

    /**
     * 功能描述:导出公司岗位-工种信息
     * 参数：[response]
     * 返回值：void
     */
    @ResponseBody
    @RequestMapping(value = "outWorkRoleInfo", method = RequestMethod.GET)
    public void outWorkRoleInfo(HttpServletResponse response, JqGridParam param) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // Exports every work of the company: the grid param gets the cid but is not passed to this
        // query, so grid filters do not narrow the export.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfoList(cid);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "工种/岗位信息" + dateFormat.format(new Date()) + ".xls";
        // Each spec is "column header|bean property"; ExportExcel reads each column's value from
        // the named WorkRoleInfo property.
        String[] colums = {"岗位/工种名称|workName", "所属部门|orgName", "经过的工作场所|workAreaInfoNames"};
        if (list == null) {
            list = new ArrayList<>();
        } else {
            // Commas between workplace names become line breaks, so each workplace sits on its own
            // line in the cell. For example "Area A,Area B" becomes "Area A\nArea B".
            for (WorkRoleInfo workRoleInfo : list) {
                if (StringUtils.isNotEmpty(workRoleInfo.getWorkAreaInfoNames()))
                    workRoleInfo.setWorkAreaInfoNames(workRoleInfo.getWorkAreaInfoNames().replace(",", "\n"));
            }

        }
        // The second setContentType replaces this one, so the response goes out as
        // application/octet-stream with GBK charset.
        response.setContentType("application/vnd.ms-excel");
        // The file name is encoded to GBK bytes and then re-read as ISO-8859-1. The header
        // therefore carries the raw GBK bytes, which a client decoding GBK shows as the Chinese
        // name.
        response.setHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<WorkRoleInfo> listexcel = new ExportExcel<>();
        // The workbook is written straight to the servlet output stream. Nothing can be sent back
        // after this call, which is why the method returns void.
        listexcel.simpleExportAutoWidthAndHeight("工种岗位信息", colums, list, 20000, response.getOutputStream());
    }

    /*********************岗位-工种管理设置 END***********************************************************************************/

    /**
     * 导入岗位信息
     */

    @RequestMapping(value = "getImportWorkInfoPage")
    public String getImportStaffPage(ModelMap m) {
        return "base/workinfo/importWorkInfoPage";
    }

    /**
     * 导入人员岗位信息
     */
    @RequestMapping(value = "/importWorkInfo")
    public String importWorkInfo(Long fileId, HttpServletRequest request, ModelMap m) {
        //获取当前的用户数据权限
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        //按文件路径存储方式
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);

        Boolean haveDept = false;
        Boolean haveError = false;
        Boolean showDeptInfo = false;
        Boolean isImport = false;
        // Departments only matter when the company has at least one; with zero departments, rows
        // without a department are imported as they are.
        int orgNum = companyOrganizationService.getCountByCid(cid);
        if (orgNum > 0) {
            haveDept = true;
        }

        // The service parses the sheet and marks each row with a data state and, where present, an
        // error reason and a resolved department id.
        List<WorkInfoImportVo> list = workRoleInfoService.getWorkInfoFromExcel(ossfile, loginStaffId, cid);
        // A missing or empty parse result reuses the import view with the noData flag instead of
        // importing anything.
        if (list == null || list.size() < 1) {
            m.put("noData", true);
            return "base/workinfo/importWorkInfo";
        } else {
            List<WorkInfoImportVo> errorList = new ArrayList<>();
            List<WorkInfoImportVo> needAddDept = new ArrayList<>();
            // A single pass sorts rows into two lists, and one row can land in both: an error row
            // and a row with no resolved department.
            for (WorkInfoImportVo vo : list) {
                if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                    errorList.add(vo);
                }
                if (vo.getDeptId() == null) {
                    needAddDept.add(vo);
                }
            }

            // Error rows take priority. If any row is in error, nothing is imported and only the
            // error list is shown, even if departments are also missing.
            if (errorList != null && errorList.size() > 0) {
                haveError = true;
                m.put("errorList", errorList);
                m.put("haveError", haveError);
                return "base/workinfo/importWorkInfo";
            }
            // Stops before importing when the company has departments and some rows did not
            // resolve to one. Those rows are listed on the department page.
            if (haveDept && needAddDept != null && needAddDept.size() > 0) {
                showDeptInfo = true;
                m.put("showDeptInfo", showDeptInfo);
                m.put("needAddDept", needAddDept);
                // The whole parsed list is cached, not just the rows missing a department.
                // cuntinueImport later imports all of it from this session attribute.
                request.getSession().setAttribute("importWorkInfoCache", list);
                return "base/workinfo/importDeptInfo";
            }

            String importResult = "";
            try {
                workRoleInfoService.importWorkInfo(list, cid, loginStaffId);
                isImport = true;
                importResult = "导入成功！导入岗位数据" + list.size() + "条。";
                m.put("importResult", importResult);
            } catch (Exception e) {
                // isImport is set on failure too, so the view shows the result text either way.
                // The message appends the exception's toString, class name included.
                isImport = true;
                importResult = "导入失败" + e;
                m.put("importResult", importResult);
            }
            m.put("isImport", isImport);
            return "base/workinfo/importWorkInfo";

        }


    }

    /**
     * 导入人员岗位信息(API使用)
     */
    @RequestMapping(value = "json/importWorkInfo")
    @ResponseBody
    public ResponseData<String> jsonImportWorkInfo(Long fileId) {
        //获取当前的用户数据权限
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();

        //按文件路径存储方式
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);

        Boolean haveDept = false;
        int orgNum = companyOrganizationService.getCountByCid(cid);
        if (orgNum > 0) {
            haveDept = true;
        }

        List<WorkInfoImportVo> list = workRoleInfoService.getWorkInfoFromExcel(ossfile, loginStaffId, cid);
        if (list == null || list.size() < 1) {
            // The JSON variant applies the same checks as importWorkInfo but answers with a fail
            // message instead of choosing a view, and caches nothing.
            return ResponseData.fail("excel中没有数据");
        } else {
            List<WorkInfoImportVo> errorList = new ArrayList<>();
            List<WorkInfoImportVo> needAddDept = new ArrayList<>();
            for (WorkInfoImportVo vo : list) {
                if (vo.getDataState() == StaffInfoImportStateEnum.error.getValue()) {
                    errorList.add(vo);
                }
                if (vo.getDeptId() == null) {
                    needAddDept.add(vo);
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (errorList != null && errorList.size() > 0) {
                for (WorkInfoImportVo vo : errorList) {
                    // Each error row adds its reason on a new line, so three bad rows give three
                    // lines in one fail message.
                    stringBuilder.append(vo.getErrorReason()).append("\n");
                }
                return ResponseData.fail(stringBuilder.toString());
            }

            // The builder is still empty here, because the error branch has already returned. The
            // reply lists each missing-department entry on its own line.
            if (haveDept && needAddDept != null && needAddDept.size() > 0) {
                for (WorkInfoImportVo vo : needAddDept) {
                    stringBuilder.append(vo.getNeedAddDept()).append("\n");
                }

                return ResponseData.fail(stringBuilder.toString());
            }

            try {
                workRoleInfoService.importWorkInfo(list, cid, loginStaffId);
                return ResponseData.success("导入成功！导入岗位数据" + list.size() + "条。");
            } catch (Exception e) {
                // Unlike the page flow, only the exception message is appended, not its class
                // name.
                return ResponseData.fail("导入失败" + e.getMessage());
            }

        }


    }


    /**
     * Second half of the page import: it imports the list importWorkInfo stored in the session
     * after the department step. If there is no cached list, the size call or the service throws
     * inside the try, and the reply becomes "导入失败".
     */
    @ResponseBody
    @RequestMapping(value = "/cuntinueImport", method = RequestMethod.GET)
    public ResponseData<String> cuntinueImport(HttpServletRequest request, ModelMap m) {
        ResponseData<String> data = new ResponseData<>();
        //获取当前的用户数据权限
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        //缓存的导入数据
        Object cacheObj = request.getSession().getAttribute("importWorkInfoCache");
        try {
            // Unchecked cast of the session attribute. A value of any other type fails here or in
            // the service and lands in the catch.
            List<WorkInfoImportVo> list = (List<WorkInfoImportVo>) cacheObj;
            workRoleInfoService.importWorkInfo(list, cid, loginStaffId);
            data.setContent("导入成功，导入数据" + list.size() + "条");
        } catch (Exception e) {
            data.setState(ResponseStateEnum.fail);
            data.setContent("导入失败");
        }
        return data;
    }

    /**
     * 功能描述:导出公司岗位-工种信息
     * 参数：[response]
     * 返回值：void
     *
     */
    @ResponseBody
    @RequestMapping(value = "downLoadWorkList", method = RequestMethod.POST)
    public void downLoadWorkList(HttpServletResponse response, WorkSearchVo param) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // Unlike outWorkRoleInfo, this export applies the submitted search filters, limited to the
        // login company.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfoListByParm(param);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "岗位/工种信息" + dateFormat.format(new Date()) + ".xls";
        // These headers tell users that several harm factors or protective items in a cell are
        // separated by "；", which suggests the same layout can be filled in for re-import.
        String[] colums = {"岗位/工种名称|workName", "所属部门|orgName", "存在的职业病危害因素(多个危害因素名称用'；'分隔)|riskFactorNames", "配备的防护用品(多个防护用品用'；'分隔)|protectiveEquipments"};

        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<WorkRoleInfo> listexcel = new ExportExcel<>();
        listexcel.simpleExportAutoWidthAndHeight("岗位工种信息", colums, list, 20000, response.getOutputStream());
    }

    /**
     * 功能描述:导出公司岗位-工种信息
     * 参数：[response]
     * 返回值：void
     */
    @ResponseBody
    @RequestMapping(value = "exportWorkRoleInfo", method = RequestMethod.GET)
    public void exportWorkRoleInfo(HttpServletResponse response, WorkSearchVo param) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // Same filtered query as downLoadWorkList; only the column layout differs.
        List<WorkRoleInfo> list = workRoleInfoService.getWorkRoleInfoListByParm(param);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "岗位/工种信息" + dateFormat.format(new Date()) + ".xls";
        // Adds a serial-number column and separate counts of own staff and contractor staff, each
        // read from the named WorkRoleInfo properties.
        String[] colums = {"序号|serial", "岗位/工种名称|workName", "本企业人数|selfstaffNum", "外包单位人数|thirdstaffNum", "存在职业病危害因素|riskFactorNames", "配备的防护用品|protectiveEquipments"};

        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Content-Disposition", "attachment;filename="
                + new String(fileName.getBytes("GBK"), "ISO8859_1"));
        response.setContentType("application/octet-stream; charset=GBK");
        ExportExcel<WorkRoleInfo> listexcel = new ExportExcel<>();
        listexcel.simpleExportAutoWidthAndHeight("岗位工种信息", colums, list, 20000, response.getOutputStream());
    }
}
