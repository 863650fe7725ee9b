/*
 * Serves the selection pop-ups of an admin web module. Nearly every handler just returns a view
 * name under BASE_PATH, often after copying request parameters such as preselected ids or filter
 * types into the model so the page can prefill itself. A smaller set of handlers fetch data
 * through Dubbo remote services. They either place that data in the model for a server-rendered
 * list or return it as JSON, usually wrapped in ResponseData. Harm-factor lookups, adding and
 * deleting are scoped to the logged-in staff member's company id from UserUtils. Handlers keep no
 * state beyond the injected service references, and many catch remote failures, log the message
 * and still render the page with a null or partial list.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.PinyinUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.harmfactor.DcHarmFactorQueryModel;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactorGroupModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IRiskFactorsProvideByPlatformService;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.shield.ProtectListClass;
import cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo;
import cn.belrilia.modules.health.enums.hccheckplan.OccTypeEnum;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SelectOrgVo;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 插件引入Controller
 */
@Controller
@RequestMapping(value = "${adminPath}/toole/plugIns")
public class PlugInController extends ControllerSupport {

    /**
     * Prefix for view names, so index() resolves to "/plugIns/index". Handlers that return a
     * literal path, such as selectOrg or selectDiseases, do not follow changes to this value.
     */
    private final String BASE_PATH = "/plugIns";


    /**
     * Remote references injected by Dubbo. Where a version is given, the consumer binds only to a
     * provider registered with that same version, and timeout values are in milliseconds.
     */
    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;
    /**
     * Used for adding, deleting and keyword listing of harm factors. The harmFactorService field
     * below refers to the same interface and version and serves the query-model, grouping and
     * investigation lookups.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorProvider;
    @DubboReference
    private IProtectListService protectListService;
    @DubboReference
    private IDiseaseThirdService diseaseThirdService;
    @DubboReference
    private IParamService paramService;
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;
    
    /**
     * Used only by the GBZ list handler to fetch platform harm models.
     */
    @DubboReference(version = "1.0.0")
    IRiskFactorsProvideByPlatformService riskFactorsProvideByPlatformService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;
    /**
     * A timeout of 5,000,000 ms is roughly 83 minutes, so a slow industry-log call from
     * selectOneSysParamTree can block for that long before Dubbo gives up.
     */
    @DubboReference(timeout = 5000000)
    private IDcCompanyService dcCompanyService;
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    /**
     * 60,000 ms gives the dictionary calls one minute before Dubbo raises a timeout, which the two
     * dictionary list handlers catch and log.
     */
    @DubboReference(timeout = 60000)
    private IWandaDictionaryService wandaDictionaryService;


    @RequestMapping(value = "/index")
    public String index() {
        // Evaluates to "/plugIns/index"; no model data is prepared here.
        return BASE_PATH + "/index";
    }

    /**
     * 机构选择
     *
     * @return
     */
    @RequestMapping(value = "/organizationSelect")
    public String organizationSelect() {
        // The single-choice organization picker gets no model data from this handler.
        return BASE_PATH + "/organizationSelect";
    }
    /**
     * 机构选择
     *
     * @return
     */
    @RequestMapping(value = "/organSelectMore")
    public String organSelectMore() {
        // Shares the javadoc of the single picker but renders the multi-select template
        // "organizationSelectMore".
        return BASE_PATH + "/organizationSelectMore";
    }

    /**
     * 地区选择
     *
     * @return
     */
    @RequestMapping(value = "/areaSelectMore")
    public String areaSelectMore() {
        return BASE_PATH + "/areaSelectMore";
    }

    /**
     * 地区选择(危害因素库-共同/自定)
     *
     * @return
     */
    @RequestMapping(value = "/areaHarmSelectMore")
    public String areaHarmSelectMore() {
        return BASE_PATH + "/areaHarmSelectMore";
    }

    /**
     * 地区选择
     *
     * @return
     */
    @RequestMapping(value = "/areaSelectSignle")
    public String areaSelectSignle() {
        return BASE_PATH + "/areaSelectSignle";
    }


    /**
     * 单选员工信息
     *
     * @return
     */
    @RequestMapping("/selectOneStaffInfo")
    public String selectOneStaffInfo() {
        return BASE_PATH + "/selectOneStaffInfo";
    }

    @RequestMapping(value = "/selectMoreStaffInfo")
    public String selectMoreStaffInfo(ModelMap m, Long contactGroupId) {
        // The attribute is added only when an id was sent, so the template sees it as absent
        // rather than null when the parameter is omitted.
        if (contactGroupId != null) {
            m.put("contactGroupId", contactGroupId);
        }
        return BASE_PATH + "/selectMoreStaffInfo";
    }

    /**
     * 多选员工信息
     *
     * @return
     */
    // -> 档案6
    @RequestMapping(value = "/selectMoreStaffInfoFile6")
    public String selectMoreStaffInfoFile6(ModelMap m, Long contactGroupId) {
        // Same handling as selectMoreStaffInfo; only the returned template differs.
        if (contactGroupId != null) {
            m.put("contactGroupId", contactGroupId);
        }
        return BASE_PATH + "/selectMoreStaffInfoFile6";
    }

    /**
     * 单选岗位
     *
     * @param workIds
     * @return
     */
    @RequestMapping("/selectOneWorkRoleInfo")
    public String selectOneWorkRoleInfo(String workIds, ModelMap m) {
        // workIds is stored exactly as received, including null, and the view is the "ForImp"
        // variant of the single-choice template.
        m.put("workIds", workIds);
        return BASE_PATH + "/selectOneWorkRoleInfoForImp";
    }

    /**
     * 单选岗位和危害因素 无全部
     *
     * @param workIds
     * @return
     */
    @RequestMapping("/selectRadioWorkRoleOrgHarm")
    public String selectRadioWorkRoleOrgHarm(String workIds, ModelMap m, String harmTypes) {
        // Both values pass through unparsed and may be null; harmTypes stays the raw
        // comma-separated text.
        m.put("workIds", workIds);
        m.put("harmTypes", harmTypes);
        return BASE_PATH + "/selectRadioWorkRoleOrgHarm";
    }


    /**
     * 单选设备类型
     *
     * @return
     */
    @RequestMapping("/selectOneDeviceType")
    public String selectOneDeviceType(ModelMap m) {
        return BASE_PATH + "/selectOneDeviceType";
    }

    /**
     * 单选岗位 只显示危害因素 无全部
     *
     * @return
     */
    @RequestMapping("/selectOneWorkRoleInfoOnlyHarms")
    public String selectOneWorkRoleInfoOnlyHarms(String workIds, ModelMap m) {
        m.put("workIds", workIds);
        return BASE_PATH + "/selectOneWorkRoleInfoOnlyHarms";
    }


    /**
     * 单选自定义岗位 只显示危害因素 无全部
     *
     * @return
     */
    @RequestMapping("/selectOneWorkRoleInfoOnlyHarmsSelf")
    public String selectOneWorkRoleInfoOnlyHarmsSelf(String workIds, ModelMap m) {
        return BASE_PATH + "/selectOneWorkRoleInfoOnlyHarmsSelf";
    }

    /**
     * 单选典型岗位 只显示危害因素 无全部
     *
     * @return
     */
    @RequestMapping("/selectOneWorkRoleInfoOnlyHarmsTypical")
    public String selectOneWorkRoleInfoOnlyHarmsTypical(String workIds, ModelMap m) {
        return BASE_PATH + "/selectOneWorkRoleInfoOnlyHarmsTypical";
    }
    
    /**
     * 多选岗位
     *
     * @param workIds
     * @return
     */
    @RequestMapping("/selectMoreWorkRoleInfo")
    public String selectMoreWorkRoleInfo(String workIds, Long reWork, ModelMap m) {
        // reWork is put even when missing, giving a null attribute, unlike the staff pickers which
        // skip the put.
        m.put("workIds", workIds);
        m.put("reWork", reWork);
        return BASE_PATH + "/selectMoreWorkRoleInfoForImp";
    }

    /**
     * 单选盾牌
     *
     * @return
     */
    @RequestMapping("/selectShieldSignle")
    public String selectShieldSignle() {
        return BASE_PATH + "/selectShieldSignle";
    }


    /**
     * 多选岗位 用于读取配置文件的盾牌
     *
     * @param workId
     * @return
     */
    @RequestMapping("/selectShieldMore")
    public String selectShieldMore(ModelMap m, Long workId, String staffIds) {
        // workId and staffIds reach the template unchanged, possibly null.
        m.put("workId", workId);
        m.put("staffIds", staffIds);
        return BASE_PATH + "/selectShieldMore";
    }

    /**
     * 单选事项
     *
     * @return
     */
    @RequestMapping("/selectOneMatte")
    public String selectOneMatte() {
        return BASE_PATH + "/selectOneMatte";
    }

    /**
     * 多选事项根据id和此id排除基础核查事项
     *
     * @param selectIds
     * @return
     */
    @RequestMapping("/selectMatte")
    public String selectMatte(Model model, String selectIds) {
        // selectIds is the raw comma-separated text from the request; no splitting happens here.
        model.addAttribute("selectIds", selectIds);
        return BASE_PATH + "/selectMatte";
    }

    /**
     * 单选企业
     *
     * @return
     */
    @RequestMapping("/selectOneTpCompany")
    public String selectOneTmCompany() {
        return BASE_PATH + "/selectOneTpCompany";
    }

    /**
     * 依公司id查找常用设备  singleSelectOneDevice
     *
     * @return
     */
    @RequestMapping("/selectOneDevice")
    public String selectOneDevice() {
        return BASE_PATH + "/selectOneDevice";
    }

    /**
     * 依公司id查找常用设备 多选
     *
     * @return
     */
    @RequestMapping("/selectDevice")
    public String selectDevice(String onlyCommonly, ModelMap model) {
        // Only the exact text "1" sets the flag. For onlyCommonly "1" the model gets true, while
        // "0", "true" or an empty value leave the attribute absent rather than false.
        if (StringUtils.isNotEmpty(onlyCommonly)) {
            if (onlyCommonly.equals("1")) {
                model.addAttribute("onlyCommonly", true);
            }
        }
        return BASE_PATH + "/selectDevice";
    }

    /**
     * 选择个体防护用品
     *
     * @return
     */
    @RequestMapping("/selectOneProtectionDevice")
    public String selectOneProtectionDevice() {
        return BASE_PATH + "/selectOneProtectionDevice";
    }


    /**
     * 选择评价人员
     *
     * @param param
     * @return
     */
    @RequestMapping("/selectOneEvaluate")
    public String selectOneEvaluate(String param) {
        return BASE_PATH + "/selectOneEvaluate";
    }


    /**
     * 选择个体防护用品
     *
     * @return
     */
    @RequestMapping("/selectProtectionDevice")
    public String selectProtectionDevice() {
        return BASE_PATH + "/selectProtectionDevice";
    }

    /**
     * 单选危害因素初始状态
     *
     * @return
     */
    @RequestMapping(value = "sselect/harmfactors")
    public String singleSelectHarmfactor() {
        return BASE_PATH + "/sselect-HarmFactors";
    }

    /**
     * 单选危害因素选中已选状态
     *
     * @return
     */
    @RequestMapping(value = "sselect/harmfactors2")
    public String singleSelectHarmfactor2(String parameter, ModelMap m,String harmTypes,DcHarmFactorQueryModel dcHarmFactorQueryModel) {
        // The logged-in staff member's company id is written into the query model below so the
        // service can scope results to that company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HarmFactor> harmFactors = null;
        // A missing keyword becomes the empty string before it is set on the query model, so the
        // service never receives a null keyword from this handler.
        if (parameter == null) {
            parameter = "";
        }
        try {
            // Comma-separated types become a list, so "A,B" gives ["A","B"]. A blank value leaves
            // the model's type list as Spring bound it from the request.
            if(StringUtils.isNotBlank(harmTypes)){
                List<String> strings = Arrays.asList(StringUtils.splitByWholeSeparator(harmTypes, ","));
                dcHarmFactorQueryModel.setHarmTypesList(strings);
            }
            dcHarmFactorQueryModel.setCid(cid);
            dcHarmFactorQueryModel.setKeyword(parameter);

            // On any exception "harmlist" is never put and only the message is logged, so the
            // template renders without a list.
            harmFactors = harmFactorService.selectListByQueryModel(dcHarmFactorQueryModel);
            m.put("harmlist", harmFactors);
        } catch (Exception e) {
            logger.error("调用出错：" + e.getMessage());
        }
        return BASE_PATH + "/sselect-HarmFactors2";

    }


    /**
     * 选择事项
     *
     * @return
     */
    @RequestMapping("/selectOneSysMatte")
    public String selectOneSysMatte() {
        return BASE_PATH + "/selectOneSysMatte";
    }
    
    /**
     * 选择行业
     *
     * @return
     */
    @RequestMapping("/selectOneSysParamTree")
    public String selectOneSysParamTree(ModelMap modelMap) {


        Long cid = UserUtils.getLoginStaffCompanyId();
        // The service returns a map whose two entries are copied into the model; a key missing
        // from the map becomes a null attribute.
        Map<String, String> industryUpdateLog = dcCompanyService.getIndustryUpdateLog(cid);
        modelMap.put("isQuanLiuCheng",industryUpdateLog.get("isQuanLiuCheng"));
        modelMap.put("industryCategory",industryUpdateLog.get("industryCategory"));
        return BASE_PATH + "/selectOneSysParamTree";
    }

    /**
     * 选择行业
     *
     * @return
     */
    @RequestMapping("/selectOneInduTree")
    public String selectOneInduTree() {

        return BASE_PATH + "/selectOneInduTree";
    }


    /**
     * 单选危害因素右侧内容
     *
     * @return
     */
    @RequestMapping(value = "sselect/harmfactors-list")
    public String singleSelectHarmfactorList(Model model, String selectIds) {

        // selectIds is handed on as the comma-separated text the page sent.
        model.addAttribute("selectIds", selectIds);
        return BASE_PATH + "/sselect-HarmFactors-list";
    }

    /**
     * 多选疑似职业病右侧内容
     *
     * @return
     */
    @RequestMapping(value = "sselect/yszyb-list")
    public String singleSelectYszybFactorList(Model model, String selectIds) {

        model.addAttribute("selectIds", selectIds);
        return BASE_PATH + "/sselect-yszybFactors-list";
    }

    /**
     * 多选职业禁忌症右侧内容
     *
     * @return
     */
    @RequestMapping(value = "sselect/ysjjz-list")
    public String singleSelectYsjjzFactorList(Model model, String selectIds) {

        model.addAttribute("selectIds", selectIds);
        return BASE_PATH + "/sselect-ysjjzFactors-list";
    }



    /**
     * 单选危害因素右侧内容
     *
     * @param model
     * @param selectIds 已选中的id，以逗号分隔
     * @param harmType 危害因素类别
     * @return
     */
    @RequestMapping(value = "sselect/harmfactors-listByHarmType")
    public String singleSelectHarmfactorListByHarmType(Model model, String selectIds,String harmType) {
        // harmType is forwarded alongside the selected ids for the listByHarmType template.
        model.addAttribute("selectIds", selectIds);
        model.addAttribute("harmType", harmType);
        return BASE_PATH + "/sselect-HarmFactors-listByHarmType";
    }



    /**
     * 单选危害因素右侧内容
     *
     * @param model
     * @param selectIds 已选中的id，以逗号分隔
     * @return
     */
    @RequestMapping(value = "sselect/harmfactorsHxFc-list")
    public String harmfactorsHxFcList(Model model, String selectIds) {

        // Only forwards selectIds; no lookup happens in this handler.
        model.addAttribute("selectIds", selectIds);
        return BASE_PATH + "/harmfactorsHxFc-list";
    }

    /**
     * 添加自定义危害因素
     *
     * @param occrf
     * @return
     */
    @RequestMapping(value = "/addCustomFactor")
    @ResponseBody
    @Log(title = "危害因素-添加", type = 20)
    @RepeatUrlFormData
    public ResponseData<HarmFactor> addCustomFactor(OccupationalRiskFactors occrf) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        ResponseData<HarmFactor> data = new ResponseData<>();
        try {
            // Duplicate check within the current company: any existing match on the Chinese name
            // makes the call return a fail state with a message, and nothing is inserted.
            List<HarmFactor> harmByNameAndCid = harmFactorProvider.getHarmByNameAndCid(occrf.getNameCh(), occrf.getNameCh(), cid);
            if (CollectionUtils.isNotEmpty(harmByNameAndCid)) {
                data.setContent("已存在该危害因素名称");
                data.setState(ResponseStateEnum.fail);
            } else {
                // Reached only when no duplicate exists. The new factor is created with the
                // submitted name and type under the current company and staff id, and it is
                // returned in the result so the caller gets its generated fields.
                HarmFactor harmFactor = harmFactorProvider.addByNameAndType(occrf.getNameCh(), occrf.getType(), cid, loginStaffId);
                data.setResult(harmFactor);
                data.setContent("添加成功");
            }
        } catch (Exception e) {
            // Remote failures become a fail response whose content carries the exception message
            // after the fixed prefix.
            data.setContent("添加失败:" + e.getMessage());
            data.setState(ResponseStateEnum.fail);
            logger.error(e.getMessage());
        }
        return data;
    }

    /**
     * 删除自定义危害因素
     *
     * @param occrf
     * @return
     */
    @RequestMapping(value = "/del")
    @ResponseBody
    @Log(title = "危害因素-删除", type = 22)
    public ResponseData<String> deleteOtherOccupationalRiskFactorsById(OccupationalRiskFactors occrf) {
        Long loginStaffId = UserUtils.getLoginStaffId();
        ResponseData<String> data = new ResponseData<>();
        try {
            // Ownership check: the factor is deleted only when it exists and its cid equals the
            // current company id. For example, a factor with cid 7 requested by staff of company 9
            // gets a fail response with no content, and nothing is removed.
            HarmFactor factor = harmFactorProvider.getThisById(occrf.getId());
            if (factor == null || !Objects.equals(factor.getCid(), UserUtils.getLoginStaffCompanyId())) {
                data.setState(ResponseStateEnum.fail);
                return data;
            }
            // Deletion goes by the request id, the same id that passed the ownership check above.
            harmFactorProvider.deleteOtherOccupationalRiskFactorsById(occrf.getId());
            data.setContent("删除成功");
        } catch (Exception e) {
            // Failures give a fail state without content; only the message is logged.
            data.setState(ResponseStateEnum.fail);
            logger.error(e.getMessage());
        }
        return data;
    }

    //危害因素选项接口
    @GetMapping("/harmfactors")
    @ResponseBody
    public ResponseData<List<HarmFactorGroupModel>> harmfactors(String keyword, String harmTypes) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HarmFactor> factorList = new ArrayList<HarmFactor>();
        // A null keyword is normalized to empty so selectList always receives text.
        if (keyword == null) {
            keyword = "";
        }
        try {
            // Unlike the listdata handler, a failure here returns early with a fail response
            // instead of rendering an empty result.
            factorList = harmFactorProvider.selectList(cid, keyword, harmTypes);
        } catch (Exception e) {
            logger.error("调用出错：" + e.getMessage());
            ResponseData<List<HarmFactorGroupModel>> failData = new ResponseData<>();
            failData.setState(ResponseStateEnum.fail);
            failData.setContent("查询失败！");
            return failData;
        }
        // Entries with a null or empty Chinese name are dropped and the rest are grouped by type.
        // For example, A and C of type X and B of type Y give groups X:[A, C] and Y:[B]. Order is
        // kept inside each group, but group order follows the hash map, not the input.
        Map<String, List<HarmFactor>> typeMap = factorList.stream().filter(f -> StringUtils.isNotEmpty(f.getNameCh())).collect(Collectors.groupingBy(HarmFactor::getType));
        // Each group becomes one HarmFactorGroupModel carrying its type name and its factor list.
        List<HarmFactorGroupModel> result = typeMap.keySet().stream().map(t -> {
            HarmFactorGroupModel model = new HarmFactorGroupModel();
            model.setTypeName(t);
            model.setFactorList(typeMap.get(t));
            return model;
        }).collect(Collectors.toList());
        return ResponseData.success(result);
    }


    /**
     * 单选危害因素右侧内容
     *
     * @param parameter
     * @param selectIds 已选中的id，以逗号分隔
     * @param m
     * @return
     */
    @RequestMapping(value = "sselect/harmfactors-listdata")
    public String singleSelectHarmfactorListData(String parameter, ModelMap m, String selectIds, String harmTypes) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HarmFactor> factorList = null;

        // A null parameter becomes an empty keyword before the remote call.
        if (parameter == null) {
            parameter = "";
        }
        try {
            factorList = harmFactorProvider.selectList(cid, parameter, harmTypes);
        } catch (Exception e) {
            // factorList stays null on failure, so the view gets a null "harmlist" rather than an
            // empty one.
            logger.error("调用出错：" + e.getMessage());
        }
        if (factorList != null) {
            // The filter drops null items and names that are exactly empty. A null name passes,
            // since "".equalsIgnoreCase(null) is false, unlike the isNotEmpty test in the grouping
            // endpoint.
            factorList = factorList.stream().filter(item -> item != null && !"".equalsIgnoreCase(item.getNameCh())).collect(Collectors.toList());
        }
        m.put("harmlist", factorList);
        m.put("selectIds", selectIds);
        return BASE_PATH + "/sselect-HarmFactors-listdata";
    }


    /**
     * 职业禁忌症
     * @param parameter
     * @param m
     * @param selectIds
     * @param harmTypes
     * @return
     */
    @RequestMapping(value = "sselect/zyjjzFactors-listdata")
    public String singleSelectZyjjzFactorListData(String parameter, ModelMap m, String selectIds, String harmTypes) {
        // Starts as an empty list, so a failed dictionary call still renders an empty "harmlist".
        List<HarmFactor> factorList = new ArrayList<>();
        if (parameter == null) {
            parameter = "";
        }
        try {
            // Dictionary entries of a fixed code map id text to a display name; each becomes a
            // HarmFactor with a fixed type label.
            Map<String, String> map = wandaDictionaryService.getDictValueByCodeCache(20L);
            Set<Map.Entry<String, String>> entries = map.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                HarmFactor factor = new HarmFactor();
                // Keys must be numeric. A non-numeric key throws NumberFormatException, which is
                // caught below, and only the entries built before it are kept.
                factor.setId(Long.parseLong(key));
                factor.setNameCh(value);
                factor.setType("职业禁忌的危害因素");
                // The keyword match is a case-sensitive substring test. With parameter "ab",
                // "xaby" is kept and "xAby" dropped, and an empty parameter keeps every entry.
                if (StringUtils.isNotEmpty(parameter)){
                    if (value.indexOf(parameter)>=0) {
                        factorList.add(factor);
                    }
                }else {
                    factorList.add(factor);
                }
            }
        } catch (Exception e) {
            logger.error("调用出错：" + e.getMessage());
        }
        if (factorList != null) {
            // Drops entries whose name is exactly empty; the list itself is never null here
            // because it starts empty.
            factorList = factorList.stream().filter(item -> item != null && !"".equalsIgnoreCase(item.getNameCh())).collect(Collectors.toList());
        }
        m.put("harmlist", factorList);
        m.put("selectIds", selectIds);
        return BASE_PATH + "/sselect-zyjjzFactors-listdata";
    }



    /**
     * 疑似职业病名称
     * @param parameter
     * @param m
     * @param selectIds
     * @param harmTypes
     * @return
     */
    @RequestMapping(value = "sselect/yszybFactors-listdata")
    public String singleSelectYszybFactorListData(String parameter, ModelMap m, String selectIds, String harmTypes) {
        List<HarmFactor> factorList = new ArrayList<>();
        if (parameter == null) {
            parameter = "";
        }
        try {
            // Cached dictionary values supply the label used as the name, and keys are parsed to
            // Long ids the same way as in the contraindication handler.
            Map<String, WandaDictValue> map = wandaDictionaryService.getAllWandRiskFactorByCache();
            Set<Map.Entry<String, WandaDictValue>> entries = map.entrySet();
            for (Map.Entry<String, WandaDictValue> entry : entries) {
                String key = entry.getKey();
                WandaDictValue value = entry.getValue();
                HarmFactor factor = new HarmFactor();
                factor.setId(Long.parseLong(key));
                factor.setNameCh(value.getValueLabel());
                factor.setType("疑似职业病名称");
                if (StringUtils.isNotEmpty(parameter)){
                    // With a keyword, entries whose label is null or empty are skipped before the
                    // substring test. Without one they are still added, and the filter below
                    // removes only exactly empty labels.
                    if (StringUtils.isNotEmpty(value.getValueLabel())){
                        if (value.getValueLabel().indexOf(parameter)>=0) {
                            factorList.add(factor);
                        }
                    }
                }else {
                    factorList.add(factor);
                }
            }
        } catch (Exception e) {
            logger.error("调用出错：" + e.getMessage());
        }
        if (factorList != null) {
            factorList = factorList.stream().filter(item -> item != null && !"".equalsIgnoreCase(item.getNameCh())).collect(Collectors.toList());
        }
        m.put("harmlist", factorList);
        m.put("selectIds", selectIds);
        return BASE_PATH + "/sselect-yszybFactors-listdata";
    }



    /**
     * 危害因素右侧内容
     *
     * @param parameter
     * @param m
     * @param selectIds
     * @param harmTypes
     * @return
     */
    @RequestMapping(value = "sselect/harmfactorsHxFc-listdata")
    public String singleSelectHarmfactorHxFcListData(String parameter, ModelMap m, String selectIds, String harmTypes) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<OccupationalRiskFactors> factorList = null;
        if (parameter == null) {
            parameter = "";
        }
        try {
            // Platform GBZ harm models, filtered by the raw harmTypes text and the keyword, are
            // converted to OccupationalRiskFactors. This lets the shared listdata template render
            // them with the same id, name and type fields.
            List<HarmModel> listByGBZ = riskFactorsProvideByPlatformService.getListByGBZ(harmTypes, parameter);
            factorList = convertOccupationalRiskFactors(listByGBZ);
        } catch (Exception e) {
            logger.error("调用出错：" + e.getMessage());
        }
        m.put("selectIds", selectIds);
        m.put("harmlist", factorList);
        // Reuses the listdata template of the company harm-factor handler; on failure or an empty
        // result "harmlist" is null.
        return BASE_PATH + "/sselect-HarmFactors-listdata";
    }


    /**
     * 转换
     *
     * @param listByGBZ
     * @return
     */
    private List<OccupationalRiskFactors> convertOccupationalRiskFactors(List<HarmModel> listByGBZ) {
        // Null or empty input returns null, not an empty list, and the listdata template then
        // receives a null "harmlist".
        if (CollectionUtils.isNotEmpty(listByGBZ)) {
            List<OccupationalRiskFactors> factorList = new ArrayList<>();
            for (HarmModel harmModel : listByGBZ) {
                // Models with a blank blend name are skipped, so three inputs with one blank name
                // give two factors. Each factor copies the type, the blend name as Chinese name,
                // and the id.
                if (StringUtils.isBlank(harmModel.getBlendName())) {
                    continue;
                }
                OccupationalRiskFactors f = new OccupationalRiskFactors();
                f.setType(harmModel.getType());
                f.setNameCh(harmModel.getBlendName());
                f.setId(harmModel.getId());
                factorList.add(f);
            }
            return factorList;
        } else {
            return null;
        }
    }

    /**
     * 单选核查方式
     *
     * @return
     */
    @RequestMapping("/selectCheckSignle")
    public String selectCheckSignle() {
        return BASE_PATH + "/selectCheckSignle";
    }

    /**
     * 查询单个核查类型
     *
     * @return
     */
    @RequestMapping("/selectOneHcCheckType")
    public String selectOneHcCheckType() {
        return BASE_PATH + "/selectOneHcCheckType";
    }

    /**
     * 查询多个核查类型
     *
     * @return
     */
    @RequestMapping("/selectMoreHcCheckType")
    public String selectMoreHcCheckType() {
        return BASE_PATH + "/selectMoreHcCheckType";
    }

    /**
     * 查询单个危害因素
     *
     * @return
     */
    @RequestMapping("/selectOneOccupationalRiskFactors")
    public String selectOneOccupationalRiskFactors(Integer type, ModelMap m) {
        // Looks up the enum by the raw type value and stores it under "OccType", capital O, which
        // is the name the template must read.
        m.put("OccType", OccTypeEnum.getThisEnumByType(type));
        return BASE_PATH + "/selectOneOccupationalRiskFactors";
    }

    /**
     * 查询个人证书
     *
     * @return
     */
    @RequestMapping("/selectOneStaffCert")
    public String selectOneStaffCert(Long staffId, Long certNameId, ModelMap m) {
        // Both ids pass through unchanged and may be null.
        m.put("staffId", staffId);
        m.put("certNameId", certNameId);
        return BASE_PATH + "/selectOneStaffCert";
    }

    /**
     * 查询个人证书
     *
     * @return
     */
    @RequestMapping("/selectStaffCerts")
    public String selectStaffCerts(Long staffId, ModelMap m) {
        m.put("staffId", staffId);
        return BASE_PATH + "/selectMoreStaffCert";
    }


    /**
     * 护眼工具 防护措施
     *
     * @return
     */
    @RequestMapping("/selectProtect")
    public String selectProtect(ModelMap model, Boolean more) {
        // more is forwarded as received, possibly null. Protect classes are loaded on every
        // request with no catch, so a remote failure propagates out of the handler.
        model.put("more", more);
        List<ProtectListClass> list = protectListService.getProtectClassList();
        model.put("classList", list);
        return BASE_PATH + "/selectProtect";
    }


    /**
     * 护眼工具 危害因素
     *
     * @return
     */
    @RequestMapping("/selectDanger")
    public String selectDanger(ModelMap model, String keyword) {
        model.put("keyword", keyword);
        return BASE_PATH + "/selectDanger";
    }

    /**
     * 护眼工具 多选危害因素
     *
     * @return
     */
    @RequestMapping(value = "sselect/moreHarmFactors")
    public String selectHarmFactors() {
        return BASE_PATH + "/sselect-more-harmFactors";
    }

    /**
     * 护眼工具 多选危害因素内容
     *
     * @param parameter
     * @param m
     * @return
     */
    @RequestMapping(value = "sselect/moreHarmfactorsData")
    public String selectHarmFactorsData(String parameter, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HarmfactorWorkInfo> factorList = null;
        if (parameter == null) {
            parameter = "";
        }
        try {
            // Loads the shield harm list for the company and keyword; on failure "harmlist" is
            // null.
            factorList = occupationalRiskFactorsService.selectShieldHarmList(cid, parameter);
        } catch (Exception e) {
            logger.error("调用出错：" + e.getMessage());
        }
        m.put("harmlist", factorList);
        return BASE_PATH + "/sselect-more-harmFactors-data";
    }

    /**
     * 根据机构ID查找该机构下的员工
     *
     * @return
     * @orgPid: 机构ID
     */
    @RequestMapping("/organizationSelectStaff")
    public String organizationSelectStaff(String orgPid, ModelMap m) {
        // orgPid is stored as text, not parsed into a number.
        m.put("orgPid", orgPid);
        return BASE_PATH + "/organizationSelectStaff";
    }

    /**
     * 多选危害因素区域
     * harmTypes 危害因素类别
     * selecteds 对应的数据
     */
    @RequestMapping(value = "selectMoreHarmArea")
    public String selectMoreHarmArea(String harmTypes, String selecteds, ModelMap m) {
        // harmTypes and selecteds reach the template unparsed.
        m.put("harmTypes", harmTypes);
        m.put("selecteds", selecteds);
        return BASE_PATH + "/selectMoreHarmArea";
    }

    /**
     * 查询机构选择页面
     * @return
     */
    @RequestMapping("/selectOrg")
    public String selectOrg(){
        // A literal equal to BASE_PATH + "/selectOrg", so it does not follow changes to BASE_PATH.
        return "/plugIns/selectOrg";
    }

    @RequestMapping("/selectOneOrg")
    public String selectOneOrg(String orgType,Model model){
        // orgType is kept as text for the template.
        model.addAttribute("orgType",orgType);
        return BASE_PATH + "/selectOneOrg";
    }

    @RequestMapping("/selectDiseases")
    public String selectDiseases(ModelMap m,String selectedIds){
        List<DiseaseType> diseaseTypes = diseaseThirdService.listTypes();
        // An extra "all" option with a null id is appended to the list from the service, after the
        // real types, so it appears last and is told apart by its null id.
        DiseaseType all = new DiseaseType();
        all.setDiseaseTypeName("全部");
        all.setId(null);
        diseaseTypes.add(all);
        m.addAttribute("diseaseTypes",diseaseTypes);
        m.put("selectedIds",selectedIds);
        // This template lives outside BASE_PATH.
        return "/township/reform/components/selectDiseases";
    }

    @RequestMapping("/listDiseases")
    @ResponseBody
    public List<Disease> listDiseases(Integer type,String searchKey,String isNotNeed){
        // Returned as a bare JSON list with no ResponseData wrapper, and exceptions are not caught
        // here.
        List<Disease> list = diseaseThirdService.listDiseases(type,searchKey,isNotNeed);
        return list;
    }

    @RequestMapping("/selectSuspectDiseases")
    public String selectSuspectDiseases(ModelMap m){
        // Unlike selectDiseases, no "all" option is added to the types.
        List<DiseaseType> diseaseTypes = diseaseThirdService.listTypes();
        m.addAttribute("diseaseTypes",diseaseTypes);
        return "/plugIns/selectSuspectDiseases";
    }

    @RequestMapping(value="getExamPage", method=RequestMethod.GET)
    public String getExamPage(ModelMap m)
    {
        // Mapped to GET only; no model data is added.
        return BASE_PATH + "/selectExam";
    }

    @RequestMapping(value = "/selectMoreIndus")
    public String selectMoreIndus() {
        return BASE_PATH + "/selectMoreIndus";
    }

    @ResponseBody
    @RequestMapping(value = "indu/data",method = RequestMethod.GET)
    public ResponseData<List<IndustryModel>> data(String search){
        ResponseData<List<IndustryModel>> data = new ResponseData<>();
        try {
            // Page 1 with Integer.MAX_VALUE rows fetches every industry matching search in a
            // single page.
            PageInfo<IndustryModel> industryList = industryProvideService.getIndustryList(1,Integer.MAX_VALUE,search);
            // A null page or an empty list returns the response with no result set.
            if (industryList == null || CollectionUtils.isEmpty(industryList.getList())){
                return data;
            }
            List<IndustryModel> industryListList = industryList.getList();
            if (CollectionUtils.isNotEmpty(industryListList)){
                // Root entries are removed: a pid that is null or 0 is dropped. An entry with pid
                // 0 is excluded and one with pid 12 is kept.
                industryListList = industryListList.stream().filter(i -> {
                    if (i.getPid() == null || i.getPid().equals(0L)){
                        return false;
                    } else {
                        return true;
                    }
                }).collect(Collectors.toList());
            }
            data.setResult(industryListList);
        } catch (Exception e){
            // Any failure, including one in the filter, yields a fail state and a fixed message;
            // the exception is not logged.
            data.setState(ResponseStateEnum.fail);
            data.setContent("查询失败！");
        }
        return data;
    }


    /**
     * 选择危害因素
     * @return
     */
    @RequestMapping(value = "selectHarms")
    public String selectHarms(ModelMap m,HarmFactor factor,String selectedIds){
        // The bound HarmFactor is handed to the template as "factor", together with the raw
        // selected-id text.
        m.put("factor",factor);
        m.put("selectedIds",selectedIds);
        return BASE_PATH + "/selectHarms";
    }

    /**
     * 查询危害因素
     * @param factor
     * @return
     */
    @RequestMapping("/listHarm")
    @ResponseBody
    public Map<String, List<HarmFactor>> listHarm(HarmFactor factor){
        // Returned directly as JSON; the keys and grouping come from the service.
        Map<String, List<HarmFactor>> sortByHarm = harmFactorService.getSortByHarm(factor);
        return sortByHarm;
    }


    /**
     * /选择教育培训视频
     * @return
     */
    @RequestMapping(value = "selectTrainVideos")
    public String selectTrainVideos(ModelMap m){
        return BASE_PATH + "/selectTrainVideos";
    }

    /**
     * 选择特殊作业/特种设备作业
     * @return
     */
    @RequestMapping(value = "selectSpecialOperation")
    public String selectSpecialOperation(ModelMap m){
        return BASE_PATH + "/selectSpecialOperation";
    }

    @ResponseBody
    @RequestMapping("/getSpecialOperation")
    public List<SysParamModel> getSpecialOperation( Integer type,String keyWord){
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<SysParamModel> list = new ArrayList<SysParamModel>();
        // Types 1, 2 and 3 each select one parameter group; any other non-null value returns the
        // empty list.
        if(type != null){
            if(type == 1){
                list = sysParamProvideService.getSysParamListByChildrenSearch(SysParamGroupEnum.occup_exposure_workingtype.getValue(),keyWord);
                for(SysParamModel pa : list){
                    // Prefixes each value with its code, so code "A01" and value "X" become
                    // "A01X". This changes the returned models themselves.
                    pa.setParamValue(pa.getParamCode()+pa.getParamValue());
                }
            }else if(type == 2){
                list = sysParamProvideService.getSysParamListByChildrenSearch(SysParamGroupEnum.spec_operation_type.getValue(),keyWord);
            }else if(type == 3){
                list = sysParamProvideService.getSysParamListByChildrenSearch(SysParamGroupEnum.spec_working_type.getValue(),keyWord);
            }
        }else {
            // With no type, all three groups are fetched and concatenated in the order 1, 2, 3,
            // with the type-1 prefix applied the same way.
            List<SysParamModel> list1 = sysParamProvideService.getSysParamListByChildrenSearch(SysParamGroupEnum.occup_exposure_workingtype.getValue(),keyWord);
            for(SysParamModel pa : list1){
                pa.setParamValue(pa.getParamCode()+pa.getParamValue());
            }
            List<SysParamModel> list2 = sysParamProvideService.getSysParamListByChildrenSearch(SysParamGroupEnum.spec_operation_type.getValue(),keyWord);
            List<SysParamModel> list3 = sysParamProvideService.getSysParamListByChildrenSearch(SysParamGroupEnum.spec_working_type.getValue(),keyWord);
            list.addAll(list1);
            list.addAll(list2);
            list.addAll(list3);
        }
        return list;
    }

    /**
     * 用工单位查询危害因素
     * @return
     */
    @RequestMapping(value = "sselect/harmfactorsForInvestigation")
    public String singleSelectHarmfactorForInvestigation() {
        return BASE_PATH + "/sselect-HarmFactorsForInvestigation";
    }

    /**
     * 用工单位查询危害因素 //初始加载
     * @return
     */
    @RequestMapping(value = "sselect/singleSelectHarmfactor3")
    public String singleSelectHarmfactor3(String parameter, ModelMap m, String harmTypes) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HarmFactor> factorList = null;
        try {
            // parameter is passed as received and may be null, unlike the other list handlers,
            // which default it to empty.
            factorList = harmFactorService.getHarmFactorsForInvestigation(parameter,cid);
        } catch (Exception e) {
            // On failure "harmlist" is put as null.
            logger.error("调用出错：" + e.getMessage());
        }

        m.put("harmlist", factorList);
        return BASE_PATH + "/sselect-HarmFactors3";

    }

    @RequestMapping("/selectOrgList.json")
    @ResponseBody
    public List<SelectOrgVo> selectOrgList(String name, Integer orgType) {
        OrgQueryParamModel queryParamModel = new OrgQueryParamModel();
        queryParamModel.setName(name);
        // String concatenation turns orgType 1 into "1" and a missing orgType into the text
        // "null".
        queryParamModel.setOrgTypes(""+orgType);
        queryParamModel.setPage(1);
        // Page 1 with Integer.MAX_VALUE rows requests all matches at once.
        queryParamModel.setRows(Integer.MAX_VALUE);

        Company currentCompany = UserUtils.getCurrentCompany();
        // Organizations are limited to the current company's area only when a current company
        // exists; without one no area is set.
        if(currentCompany != null) {
            queryParamModel.setLoginUserAreaId(currentCompany.getAreaId());
        }

        PageInfo<SuperviseOrgListVo> pageInfo = thirdOrganizationService.queryPage(queryParamModel);
        List<SuperviseOrgListVo> list = pageInfo.getList();
        // The page's list is converted directly into picker nodes.
        return parseSelectOrgVo(list);
    }

    private List<SelectOrgVo> parseSelectOrgVo(List<SuperviseOrgListVo> orgList) {
        // Builds one SelectOrgVo per organization, in the order the service returned them.
        List<SelectOrgVo> list = new ArrayList<>();

        for (SuperviseOrgListVo org : orgList) {
            SelectOrgVo vo = new SelectOrgVo();
            // The id is turned into text.
            vo.setId(""+org.getId());
            vo.setName(org.getName());

            // 以名称拼音首字母作为分组节点
            char firstChar = PinyinUtil.getFirstLetter(vo.getName());
            // The letter becomes a one-character string. No node for the letter itself is added to
            // this list, and every node starts closed.
            vo.setpId(""+firstChar);
            vo.setOpen(false);
            list.add(vo);


        }
        return list;
    }
}
