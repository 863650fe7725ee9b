/*
 * Serves the web side of staff physical-examination records by handing all real work to remote
 * Dubbo services and only shaping requests and responses. Maintenance endpoints pass
 * comma-separated credit codes or the login company id to batch conversion, compatibility and
 * correction jobs, and answer with a fixed text. Page endpoints fill a ModelMap with the search
 * object and two watermark strings, then return a view name. Data endpoints return paged grid or
 * ResponseData JSON. Most handlers first pass the search object through settingValueForSearchVo,
 * so queries are scoped to the current company, while the watermark helpers read attributes from
 * the shared HttpSession.
 */
package cn.belrilia.web.controller.work.check.checkV3221;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.bx.model.BxZybDetailVo;
import cn.belrilia.modules.health.bx.model.BxZybVo;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalViewModel;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckV3222Service;
import cn.belrilia.modules.health.vo.work.check.OccPatientVo;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 体检数据表 前端控制器
 * </p>
 *
 */
@Controller
@RequestMapping("${adminPath}/work/newCheck")
public class PhcPhysicalCheckV3221Controller extends ControllerSupport {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Batch jobs can run long, so calls through this reference wait up to 600000 ms, ten minutes.
     * With check=false, the application still starts when no provider is available at startup.
     */
    @DubboReference(timeout = 600000,check = false)
    private IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    @DubboReference(timeout = 600000,check = false)
    private IPhcPhysicalCheckV3222Service phcPhysicalCheckV3222Service;

    @DubboReference(timeout = 600000,check = false)
    private IPhcPhysicalStaffCheckInfoService staffCheckInfoService;

    /**
     * Unlike the three references above, this one and bxZybService use Dubbo's default timeout and
     * startup check.
     */
    @DubboReference
    private IStaffBasicInfoService infoService;

    /**
     * The session is injected once into this singleton controller and resolves to the session of
     * the current request. The watermark helpers read login attributes from it.
     */
    @Resource
    protected HttpSession session;

    @DubboReference
    private IBxZybService bxZybService;

    /** 转换历史体检数据*/
    @ResponseBody
    @RequestMapping(value = {"/convertedData"})
    public String convertedData(String unifiedSocialCcs) {
        // A blank parameter leaves the list null, which is then passed on to the service
        // unchanged.
        List<String> unifiedSocialCcList = null;
        if(StringUtils.isNotEmpty(unifiedSocialCcs)){
            unifiedSocialCcList = Arrays.asList(unifiedSocialCcs.split(","));
        }
        Integer page = 1;
        Integer pageSize = 100;

        logger.info("体检V3221数据转换：手动数据转换开始");

        // With exactly one credit code, only page 1 of 100 rows is converted. The service's page
        // count is not consulted in this branch.
        if(unifiedSocialCcList!=null && unifiedSocialCcList.size()==1){
            try {
                phcPhysicalCheckV3221Service.convertedData(unifiedSocialCcList,page,pageSize);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // The page count is taken once, before the loop starts. For example, 250 matching
            // codes at 100 per page give 3 pages, so the loop converts pages 1, 2 and 3.
            PageInfo<String> creditCodePageInfo = phcPhysicalCheckV3221Service.getPage(unifiedSocialCcList,page,pageSize);
            for(int i=1;i<=creditCodePageInfo.getPages();i++){
                // Each page is wrapped in its own try, so a failing page is printed and the loop
                // moves on to the next one. The response reads the same whatever happened.
                try {
                    phcPhysicalCheckV3221Service.convertedData(unifiedSocialCcList,i,pageSize);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return "转换完成";
    }

    /**
     * 一次性处理体检数据兼容
     */
    @GetMapping({"/phcPhysicalCheckTask"})
    @ResponseBody
    public String phcPhysicalCheckTask(String unifiedSocialCcs) {
        // The second argument is null here, while phcPhysicalCheckTask2 passes a cut-off date to
        // the V3222 service instead.
        phcPhysicalCheckV3221Service.phcPhysicalCheckTask(unifiedSocialCcs,null);
        return "success";
    }

    /**
     * 插入体检数据（2023-01-01至今）
     */
    @GetMapping({"/phcPhysicalCheckTask2"})
    @ResponseBody
    public String phcPhysicalCheckTask2(String unifiedSocialCcs) {
        // Calendar.set with year, month, day, hour, minute and second does not clear MILLISECOND,
        // so the resulting date keeps the current millisecond value. This date is passed to the
        // V3222 service as endTime.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2023, Calendar.JANUARY, 1, 0,0,0);
        Date endTime = calendar.getTime();
        phcPhysicalCheckV3222Service.phcPhysicalCheckTask(unifiedSocialCcs,endTime);
        return "success";
    }

    /**
     * 兼容体检数据
     */
    @GetMapping({"/appendData"})
    @ResponseBody
    public String appendData(String unifiedSocialCcs) {
        // The credit-code string is passed through as raw text, and any splitting is left to the
        // service.
        phcPhysicalCheckV3221Service.appendPhysicalCheckData(unifiedSocialCcs);
        return "success";
    }

    /**
     * 兼容无体检结果数据远程匹配体检机构员工
     */
    @GetMapping({"/appendEmpData"})
    @ResponseBody
    public String appendEmpCreditCodeData(String unifiedSocialCcs) {
        phcPhysicalCheckV3221Service.appendEmpCreditCodeData(unifiedSocialCcs);
        return "success";
    }

    /**
     * 处理关优体检机构人员体检次数
     */
    @GetMapping({"/correctData"})
    @ResponseBody
    public String correctData(String unifiedSocialCcs) {
        phcPhysicalCheckV3221Service.correctData(unifiedSocialCcs);
        return "success";
    }

    /**
     * 校验修改规培、急诊、门诊、住院人员体检异常数据
     */
    @GetMapping({"/CheckCorrectData"})
    @ResponseBody
    public String CheckCorrectData() {
        // The job is scoped to the login staff's company id rather than to a request parameter.
        phcPhysicalCheckV3221Service.checkAndCorrect(UserUtils.getLoginStaffCompanyId());
        return "success";
    }

    /**
     * 更新、新增体检机构员工体检期次数
     */
    @GetMapping({"/updateCheckNum"})
    @ResponseBody
    public String updateCheckNum(Integer year, Integer size) {
        // Both year and size are optional request parameters and may reach the service as null.
        phcPhysicalCheckV3221Service.updateCheckNum(UserUtils.getLoginStaffCompanyId(), year, size);
        return "success";
    }

    /**
     * 去首页
     */
    @RequestMapping(value = {"/toIndex"})
    @RequiresPermissions("healthCheck")
    public String toIndex(ModelMap m, PhcPhysicalCheckSearchVo searchVo) {
        // The search object is scoped to the current company before the year list is built, so
        // only that company's years are offered.
        settingValueForSearchVo(searchVo);
        m.put("searchVo", searchVo);
        List<Integer> yearList = phcPhysicalCheckV3221Service.getYearList(searchVo);
        // When the service returns no years, the current year is added so that the page still has
        // one year to choose from.
        if(CollectionUtils.isEmpty(yearList)){
            yearList.add(LocalDateTime.now().getYear());
        }
        m.put("yearList", yearList);

        // The watermark pair, a name and a masked phone number, is put on every page view in this
        // controller under the same two keys.
        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/checkV3221/index";
    }

    //统计
    @ResponseBody
    @RequestMapping(value = {"statisticsByYear"})
    public ResponseData<PhcPhysicalStatisticsModel> statisticsByYear(PhcPhysicalCheckSearchVo searchVo) {
        // This handler builds the same statistics model as getStatisticsModel through the same
        // service call, only under a different URL.
        ResponseData<PhcPhysicalStatisticsModel> responseData = new ResponseData<>();
        settingValueForSearchVo(searchVo);
        PhcPhysicalStatisticsModel statisticsModel = phcPhysicalCheckV3221Service.getStatisticsModel(searchVo);
        responseData.setResult(statisticsModel);
        return responseData;
    }

    /**
     * Returns one grid page of examination records for the current company. isSearchThirdMatch is
     * forwarded unchanged for the service to interpret.
     */
    @ResponseBody
    @RequestMapping(value = "/listData")
    public JqGridData<PhcPhysicalCheckV3221> listData(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {

        settingValueForSearchVo(searchVo);

        PageInfo<PhcPhysicalCheckV3221> pageInfo = phcPhysicalCheckV3221Service.getPageInfoBySearchVo(param, searchVo, isSearchThirdMatch);
        return  new JqGridData<>(pageInfo,param);
    }

    @RequestMapping(value = "/toView")
    public String toView(ModelMap m, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch){
        settingValueForSearchVo(searchVo);
        m.put("searchVo", searchVo);

        // 若查看关联匹配的数据
        PhcPhysicalViewModel model = Objects.equals(isSearchThirdMatch, 1) ?
                phcPhysicalCheckV3221Service.getViewAssociativeMatchDataById(searchVo, isSearchThirdMatch) :
                phcPhysicalCheckV3221Service.getViewById(searchVo);
        m.put("model", model);

        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/checkV3221/view";
    }

    /**
     * A session attribute that is absent becomes the text "null" through String.valueOf. So only a
     * stored "1" selects the supervise name, and every other case uses the current company's name.
     */
    private String getWaterMarkText() {
        String loginUserType = String.valueOf(session.getAttribute("loginUserType"));
        String superviseFullName = "";
        if("1".equals(loginUserType)){
            superviseFullName = String.valueOf(session.getAttribute("superviseFullName"));
        }else{
            Company company = UserUtils.getCurrentCompany();
            superviseFullName = company.getName();
        }
        return superviseFullName;
    }
    /**
     * Chooses the phone number the same way as getWaterMarkText. The number is then masked with
     * the mobile-phone rule before it reaches the page, so the full number is not placed in the
     * model.
     */
    private String getWaterMarkTextPhone() {
        String loginUserType = String.valueOf(session.getAttribute("loginUserType"));
        String superviseUserTel = "";
        if("1".equals(loginUserType)){
            superviseUserTel = String.valueOf(session.getAttribute("superviseUserTel"));
        }else{
            superviseUserTel = UserUtils.getCurrentUser().getMobile();
        }
        return DesensitizationUtils.desensitized(superviseUserTel, DesensitizationType.MOBILE_PHONE);
    }

    /*********************************************体检类型统计明细****************************************************/
    @RequestMapping(value = {"/toTypeData"})
    public String toTypeData(ModelMap m, PhcPhysicalCheckSearchVo searchVo) {
        settingValueForSearchVo(searchVo);
        m.put("searchVo", searchVo);

        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/checkV3221/check_type_data";
    }

    /**
     * Loads the staff check record named by the scoped search object, with its basic, abnormal and
     * conclusion details, for the result page.
     */
    @RequestMapping(value = {"/toTypeDataResult"})
    public String dataResult(ModelMap m, PhcPhysicalCheckSearchVo searchVo) {
        settingValueForSearchVo(searchVo);
        m.put("searchVo", searchVo);

        //基本信息，体检异常信息，体检结论信息
        PhcPhysicalStaffCheckInfo checkInfo = staffCheckInfoService.getStaffCheckInfoById(searchVo);
        m.put("checkInfo", checkInfo);

        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/checkV3221/check_type_data_result";
    }

    /**
     * This is the grid counterpart of getPhcPhysicalResultView. It returns a page of staff check
     * results and forwards isSearchThirdMatch unchanged to the service.
     */
    @ResponseBody
    @RequestMapping(value = "/getPhcPhysicalResult")
    public JqGridData<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {

        settingValueForSearchVo(searchVo);

        PageInfo<PhcPhysicalStaffCheckInfo> pageInfo = staffCheckInfoService.getPhcPhysicalResult(param, searchVo, isSearchThirdMatch);
        return  new JqGridData<>(pageInfo,param);
    }

    /**
     * Returns a single staff check result wrapped in ResponseData for asynchronous loading.
     */
    @ResponseBody
    @RequestMapping(value = "/getPhcPhysicalResultView")
    public ResponseData<PhcPhysicalStaffCheckInfo> getPhcPhysicalResultView(PhcPhysicalCheckSearchVo searchVo) {
        settingValueForSearchVo(searchVo);
        ResponseData<PhcPhysicalStaffCheckInfo> responseData = new ResponseData<>();
        PhcPhysicalStaffCheckInfo staffCheckInfo = staffCheckInfoService.getPhcPhysicalResultView(searchVo);
        responseData.setResult(staffCheckInfo);
        return responseData;
    }

    /*****************************根据体检结论统计明细********************************/
    @RequestMapping(value = {"/toYszybList"})
    @RequiresPermissions("yszybList")
    public String toYszybList(ModelMap m, PhcPhysicalCheckSearchVo searchVo) {
            // These page handlers differ only in the permission they require and the view they
            // return. The grid data itself comes from getListByConclusion.
            settingValueForSearchVo(searchVo);
            m.put("searchVo", searchVo);

        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/checkV3221/yszybList";
    }

    /**
     * Unlike its neighbours, this handler returns a view under views/keyFactorManagement rather
     * than work/check/checkV3221.
     */
    @RequestMapping(value = {"/zybList"})
    @RequiresPermissions("zybList")
    public String YszybList(ModelMap m, PhcPhysicalCheckSearchVo searchVo) {
        settingValueForSearchVo(searchVo);
        m.put("searchVo", searchVo);

        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "views/keyFactorManagement/newCheck/zybList";
    }

    @RequestMapping(value = {"/toYsjjzList"})
    @RequiresPermissions("ysjjzList")
    public String toYsjjzList(ModelMap m, PhcPhysicalCheckSearchVo searchVo) {
        settingValueForSearchVo(searchVo);
        m.put("searchVo", searchVo);

        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "work/check/checkV3221/ysjjzList";
    }

    /**
     * Lists staff check records filtered by conclusion, feeding the conclusion-based list pages
     * above.
     */
    @ResponseBody
    @RequestMapping(value = "/getListByConclusion")
    public JqGridData<PhcPhysicalStaffCheckInfo> getListByConclusion(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {

        settingValueForSearchVo(searchVo);
        PageInfo<PhcPhysicalStaffCheckInfo> pageInfo = staffCheckInfoService.getListByConclusion(param, searchVo);
        return new JqGridData<>(pageInfo, param);
    }

    /**
     * Overwrites cid, credit code and company name with the current company's values, so any
     * values sent by the client are replaced. When there is no current company, the client's
     * values stay as they were.
     */
    private void settingValueForSearchVo(PhcPhysicalCheckSearchVo searchVo){
        Company company = UserUtils.getCurrentCompany();
        if(company != null) {
            searchVo.setCid(company.getId());
            searchVo.setUnifiedSocialCc(company.getUnifiedSocialCc());
            searchVo.setCompanyName(company.getName());
        }
    }

    //获取体检统计结果
    @ResponseBody
    @RequestMapping(value = {"/getStatisticsModel"})
    public ResponseData<PhcPhysicalStatisticsModel> getStatisticsModel(PhcPhysicalCheckSearchVo searchVo) {
        // The result is identical to statisticsByYear for the same search object.
        ResponseData<PhcPhysicalStatisticsModel> responseData = new ResponseData<>();
        settingValueForSearchVo(searchVo);
        PhcPhysicalStatisticsModel model = phcPhysicalCheckV3221Service.getStatisticsModel(searchVo);
        responseData.setResult(model);
        return responseData;
    }

    @ResponseBody
    @RequestMapping(value = {"changeGeneratedData"})
    public String changeGeneratedData(String unifiedSocialCcs){
        // A new SimpleDateFormat is created on each call, so no formatter instance is shared
        // between requests.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = new Date();
        logger.info("后续修改体检数据定时任务开始："+format.format(startDate));
        try {
            staffCheckInfoService.changeGeneratedData(unifiedSocialCcs);
        }catch (Exception e){
            Date endDate = new Date();
            logger.info("后续修改体检数据定时任务异常，结束时间："+format.format(endDate));
            // On failure the exception message itself becomes the response body, and an exception
            // without a message gives a null body.
            return e.getMessage();
        }
        Date endDate = new Date();
        logger.info("后续修改体检数据定时任务结束："+format.format(endDate));
        return "体检数据处理完成";
    }

    /**
     * 去劳务派遣页
     */
    @GetMapping(value = {"/laborDispatch"})
    public String laborDispatch(ModelMap modelMap) {

        // This page takes no search object, so only the watermark values are put into the model.
        String watermarkedTextInformation = getWaterMarkText();
        modelMap.put("watermarkedTextInformation", watermarkedTextInformation);
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        modelMap.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "/work/check/checkV3221/lwpq";
    }
    /**
     * 获取劳务派遣列表
     */
    @GetMapping(value = {"/laborDispatchList"})
    @ResponseBody
    public JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {
        // Scopes the query by the login staff company id directly instead of through
        // settingValueForSearchVo. The service builds the grid result itself.
        searchVo.setCid(UserUtils.getLoginStaffCompanyId());
        return staffCheckInfoService.laborDispatchAssociationMatchList(param,searchVo);
    }

    @GetMapping("/staffCheckList")
    @ResponseBody
    public JqGridData<PhcPhysicalStaffCheckInfo> getStaffCheckList(JqGridParam gparam,PhcPhysicalCheckSearchVo searchVo) {
        // When a staff id is given, the search switches to that staff member's ID-card number. An
        // unknown id ends the request with a null body rather than an empty grid.
        if(searchVo.getCheckStaffId() != null){
            StaffBasicInfo info = infoService.getById(searchVo.getCheckStaffId());
            if(info == null){
                return null;
            }
            // Upper-casing makes a letter in the ID number match when it is stored in upper case,
            // for example a trailing x searched as X.
            searchVo.setIdcardCode(info.getIdCard().toUpperCase());
        }
        // The company scope is set after the ID-card lookup and always overrides any cid sent by
        // the client.
        searchVo.setCid(UserUtils.getLoginStaffCompanyId());
        return new JqGridData<>(staffCheckInfoService.getStaffCheckListPage(gparam, searchVo),gparam);
    }

    /**
     * 查询已删除的人员
     */
    @ResponseBody
    @RequestMapping(value = {"/getDelStaffListPage"})
    public LayUiResponseResult<PhcPhysicalStaffCheckInfo> getDelStaffListPage(JqGridParam gparam, String keyword) {
        PageInfo<PhcPhysicalStaffCheckInfo> pageInfo = staffCheckInfoService.getDelStaffListPage(gparam, keyword, UserUtils.getLoginStaffCompanyId());
        // For each returned row, the number is moved into idCardMix and idcardCode is cleared, so
        // the response carries it only in idCardMix.
        pageInfo.getList().forEach(i->{
            i.setIdCardMix(i.getIdcardCode());
            i.setIdcardCode(null);
        });
        return new LayUiResponseResult<>(pageInfo);
    }

    @ResponseBody
    @GetMapping("/getPatientList")
    public ResponseData<JqGridData<OccPatientVo>> getPatientList(FcythSearchParam param){
        // requireNonNull throws when the data-centre company cannot be resolved, so the request
        // fails instead of querying without a credit code. The client's credit code is always
        // replaced.
        param.setUnifiedSocialCc(Objects.requireNonNull(UserUtils.getCurrentCompanyFromDataCenter()).getUnifiedSocialCc());
        PageInfo<OccPatientVo> page = bxZybService.getPatientList(param);
        return ResponseData.success(new JqGridData<>(page));
    }

    @ResponseBody
    @GetMapping("/getZybPatientList")
    public ResponseData<JqGridData<BxZybVo>> getZybPatientList(FcythSearchParam param){
        // Scoped to the data-centre company's credit code in the same way as getPatientList. The
        // constant second argument is forwarded to the service as is.
        param.setUnifiedSocialCc(Objects.requireNonNull(UserUtils.getCurrentCompanyFromDataCenter()).getUnifiedSocialCc());
        PageInfo<BxZybVo> page = bxZybService.getZybPatientList(param,1);
        return ResponseData.success(new JqGridData<>(page));
    }
    @ResponseBody
    @GetMapping("/getZybPatientDetailById")
    public ResponseData<BxZybDetailVo> getZybPatientDetailById(FcythSearchParam param){
        // The detail lookup is also bound to the current company's credit code, whatever the
        // client sent in param.
        param.setUnifiedSocialCc(Objects.requireNonNull(UserUtils.getCurrentCompanyFromDataCenter()).getUnifiedSocialCc());
        BxZybDetailVo bxZybDetailVo = bxZybService.getZybPatientDetailById(param);
        return ResponseData.success(bxZybDetailVo);
    }
}
