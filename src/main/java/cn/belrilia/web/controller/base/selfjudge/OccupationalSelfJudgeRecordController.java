/*
 * Runs the occupational-health self-assessment pages for the logged-in staff member's company. It
 * starts, continues, saves, abandons and completes an assessment record, and it shows history,
 * summary and result views. Each record holds 22 byte-valued item results, which the controller
 * reaches by index through two parallel lists filled in init: property names, read and written by
 * reflection, and numbered display names. getResult turns a record into 22 integers and save
 * writes such a list back, while noComplete and summary treat -1 as not judged. A status of 1
 * means in progress and 2 means complete, and index, startJudge and continueJudge choose the view
 * from it.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeRecordService;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeSkipService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.cn.smarthse.modules.health.exception.BusinessException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every handler acts for the current login taken from UserUtils, and it passes that staff id and
 * company id to the remote services.
 */
@Controller
@RequestMapping(value = "${adminPath}/base/selfJudge")
public class OccupationalSelfJudgeRecordController {
    /**
     * Remote service that loads, creates, updates, completes, abandons and deletes assessment
     * records, and pages through them.
     */
    @DubboReference
    private IOccupationalSelfJudgeRecordService judgeRecordService;

    /**
     * Remote service used only by skip, to store a skip entry for the staff member and company.
     */
    @DubboReference
    private IOccupationalSelfJudgeSkipService judgeSkipService;
    //对应字段的多少
    private final int PROPERTY_NUM=22;

    /**
     * Remote service that gives the company statistics setData puts on the judging page.
     */
    @DubboReference
    private IJudgeEhsClassificationService judgeEhsService;

    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;

    /**
     * This reference pins version 1.0.0, so only a provider published under that version is
     * matched.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference
    private IContractInformService contractInformService;

    @DubboReference
    private ICertificateStaffService certificateStaffService;

    /**
     * Record property names in item order, so index i here matches itemNames index i and position
     * i of the results array. The loops run to PROPERTY_NUM, so this list must hold exactly 22
     * names.
     */
    private List<String> recordProperties=new ArrayList<>(PROPERTY_NUM);
    /**
     * Display labels that follow the same order as recordProperties, used to list the items that
     * are not yet judged.
     */
    private List<String> itemNames=new ArrayList<>(PROPERTY_NUM);

    /**
     * Runs once after injection, before any request uses the lists. The order of the adds sets the
     * index mapping, so reordering them changes which record field each position of a saved
     * results array goes to.
     */
    @PostConstruct
    public void init(){
        //管理制度
        recordProperties.add("managerialSystem");
        //管理机构
        recordProperties.add("managerialOrg");
        //管理人员
        recordProperties.add("managerialStaff");
        //危害检测
        recordProperties.add("harmfulCheck");
        //现状评价
        recordProperties.add("situationEvaluation");
        //超标情况
        recordProperties.add("overProofSituation");
        //场所设置
        recordProperties.add("locationSetup");
        //合理布局
        recordProperties.add("properRedistribution");
        //告知警示
        recordProperties.add("caution");
        //项目申报
        recordProperties.add("projectApplication");
        //“三同时”
        recordProperties.add("threeSameTime");
        //合同告知
        recordProperties.add("contractImpart");
        //设施有效
        recordProperties.add("facilitiesEffective");
        //防护用品配备
        recordProperties.add("protectionArticle");
        //使用管理
        recordProperties.add("usingManagement");
        //负责人培训
        recordProperties.add("principalTraining");
        //劳动者培训
        recordProperties.add("workerTraining");
        //上岗前和离岗时体检
        recordProperties.add("upOffGuardPhysicalExam");
        //在岗期间体检
        recordProperties.add("onGuardPhysicalExam");
        //监护档案
        recordProperties.add("wardshipRecord");
        //职业病
        recordProperties.add("occupationalDisease");
        //行政处罚
        recordProperties.add("govPunish");

        //评定项目名称
        itemNames.add("1.管理制度");
        itemNames.add("2.管理机构");
        itemNames.add("3.管理人员");
        itemNames.add("4.危害检测");
        itemNames.add("5.现状评价");
        itemNames.add("6.超标情况");
        itemNames.add("7.场所设置");
        itemNames.add("8.合理布局");
        itemNames.add("9.告知警示");
        itemNames.add("10.项目申报");
        itemNames.add("11.“三同时”");
        itemNames.add("12.合同告知");
        itemNames.add("13.设施有效");
        itemNames.add("14.用品配备");
        itemNames.add("15.使用管理");
        itemNames.add("16.负责人培训");
        itemNames.add("17.劳动者培训");
        itemNames.add("18.上岗前和离岗时体检");
        itemNames.add("19.在岗期间体检");
        itemNames.add("20.监护档案");
        itemNames.add("21.职业病");
        // The 22nd label, which makes the label count equal PROPERTY_NUM; noComplete reads labels
        // by the same index as the results.
        itemNames.add("22.行政处罚");


    }

    /**
     * Entry page that picks a view from the user's permission and the state of their latest
     * record.
     */
    @RequestMapping(value = "/index",method = RequestMethod.GET)
    public String index(Model model){
        // A user without the judge.edit permission code only gets the history page and never
        // reaches the record lookup.
        if(!UserUtils.hasPermissionCode("judge.edit")){
            return "base/selfjudge/history";
        }
        OccupationalSelfJudgeRecord lastJudge = judgeRecordService.getLastJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        // With no record at all, the first-login page is shown.
        if(lastJudge==null){
            //初次登录，还未进行评定
            return "base/selfjudge/firstLogin";
        }else if(lastJudge.getJudgeStatus().equals((byte) 1)){
            //判断正在进行中
            PageInfo<OccupationalSelfJudgeRecord> pageInfo = judgeRecordService.getHistoryList(1, 1, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
            // Fetches page 1 with size 1 only to read the total, so the judging page knows whether
            // any history exists.
            model.addAttribute("haveHistory",pageInfo.getTotal()!=0);
            return "base/selfjudge/judging";
        }else{
            //评定已完成
            setHaveJudgeModel(lastJudge,model);
            // Any status other than 1, such as 2, is treated as finished and shows the completed
            // view.
            return "base/selfjudge/haveJudge";
        }
    }


    @RequestMapping(value = "/skip.action",method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<OccupationalSelfJudgeSkip> skip(){
        // Stores a skip for this staff member and company and returns it with the content text
        // set. The state is left at the ResponseData default.
        OccupationalSelfJudgeSkip judgeSkip = judgeSkipService.insert(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        ResponseData<OccupationalSelfJudgeSkip> data=new ResponseData<>();
        data.setContent("成功");
        data.setResult(judgeSkip);
        return data;
    }

    /**
     * 开始评定
     * @param model
     * @return
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    @RequestMapping(value = "/startJudge",method = RequestMethod.GET)
    public String startJudge(Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reuses an in-progress record (status 1) if there is one; otherwise it creates a new
        // record. Through this path a user therefore gets no second in-progress record.
        OccupationalSelfJudgeRecord record=null;
        OccupationalSelfJudgeRecord lastJudge = judgeRecordService.getLastJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        if(lastJudge!=null&&lastJudge.getJudgeStatus().equals((byte) 1)){
            record=lastJudge;
        }else{
            record = judgeRecordService.create(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        }

        // Passes the 22 current item results to the form so earlier answers show again.
        model.addAttribute("results", getResult(record));
        model.addAttribute("recordId",record.getId());
        // Looks up a training-certificate holder for the company with the fixed argument 12L and
        // passes it to the form.
        CertificateStaff cerStaff = certificateStaffService.getHseTrainCert(UserUtils.getLoginStaffCompanyId(),12L);
        model.addAttribute("cerStaff",cerStaff);
        // Adds the company statistics the form shows beside the items.
        setData(model);
        return "base/selfjudge/judge";
    }

    /**
     * 放弃
     * @return
     */
    @RequestMapping(value = "/giveUp",method = RequestMethod.GET)
    public String giveUp(){
        // The service abandons the current assessment, and the redirect lets index re-check the
        // state and choose the next page.
        judgeRecordService.giveUp(UserUtils.getLoginStaffId(),UserUtils.getLoginStaffCompanyId());
        return "redirect:./index";
    }

    /**
     * 继续
     * @param model
     * @return
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    @RequestMapping(value = "/continueJudge",method = RequestMethod.GET)
    public String continueJudge(Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Resumes the latest record. Unlike startJudge it never creates one.
        OccupationalSelfJudgeRecord record = judgeRecordService.getLastJudge(UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        // With no record or a completed one (status 2), the user goes back to index. Any other
        // status is resumed.
        if(record==null||record.getJudgeStatus().equals((byte) 2)){
            return "redirect:./index";
        }
        model.addAttribute("results", getResult(record));
        model.addAttribute("recordId",record.getId());
        CertificateStaff cerStaff = certificateStaffService.getHseTrainCert(UserUtils.getLoginStaffCompanyId(),12L);
        model.addAttribute("cerStaff",cerStaff);
        setData(model);
        return "base/selfjudge/judge";
    }

    /**
     * 判断完成评定的项目
     * @param recordId
     * @param model
     * @return
     * @throws IllegalAccessException
     * @throws BusinessException
     */
    @RequestMapping(value = "/judgeComplete",method = RequestMethod.GET)
    public String judgeComplete(@RequestParam("recordId")Long recordId, Model model) throws IllegalAccessException, BusinessException {
        // The service completes the record for this staff member and company and may throw
        // BusinessException. The returned record fills the completed view.
        OccupationalSelfJudgeRecord record=judgeRecordService.completeSubmit(recordId, UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        setHaveJudgeModel(record,model);
        return "base/selfjudge/haveJudge";
    }

    @RequestMapping(value = "/noComplete",method = RequestMethod.GET)
    public String noComplete(@RequestParam("recordId")Long recordId,Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OccupationalSelfJudgeRecord record = judgeRecordService.getById(recordId);
        // Rejects an id that is unknown or belongs to another company, so one company cannot read
        // another's record.
        if (record == null || !Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数id错误");
        }
        List<String> noCompleteItems=new ArrayList<>();
        List<Integer> results = getResult(record);
        // Collects the labels of the positions whose value is -1. For example, if positions 0 and
        // 5 are -1, the list is "1.管理制度" and "6.超标情况".
        for(int i=0;i<PROPERTY_NUM;i++){
            if(results.get(i).equals(-1)){
                noCompleteItems.add(itemNames.get(i));
            }
        }
        model.addAttribute("noJudgeItems",noCompleteItems);
        return "base/selfjudge/noComplete";
    }

    @RequestMapping(value = "/judgeResult",method = RequestMethod.GET)
    public String judgeResult(@RequestParam("recordId")Long recordId,Model model){
        // Same id and company check as noComplete.
        OccupationalSelfJudgeRecord record = judgeRecordService.getById(recordId);
        if (record == null || !Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数id错误");
        }
        model.addAttribute("record",record);
        // Turns the numeric level into a letter by adding 64, so 1 becomes 'A' and 3 becomes 'C'.
        // A null level would throw NullPointerException on unboxing.
        model.addAttribute("resultLevel",(char)(record.getResultLevel()+64));
        // Shows the last update date as the judging date, in yyyy-MM-dd form.
        model.addAttribute("judgeTime", DateUtils.format(record.getUpdateDate(),"yyyy-MM-dd"));
        return "base/selfjudge/judgeResult";
    }

    @RequestMapping(value = "/history",method = RequestMethod.GET)
    public String history(){
        return "base/selfjudge/history";
    }

    @RequestMapping(value = "/deleteRecord",method = RequestMethod.GET)
    public String deleteRecord(Long recordId){
        // Only the staff member who made the record deletes it. Any other caller is redirected to
        // history without a delete.
        OccupationalSelfJudgeRecord record = judgeRecordService.getById(recordId);
        if(record.getJudgeStaffInfoId().equals(UserUtils.getLoginStaffId())){
            judgeRecordService.delete(record,UserUtils.getLoginStaffId());
        }
        return "redirect:./history";
    }

    @RequestMapping(value = "/summary",method = RequestMethod.GET)
    public String summary(Long recordId,Model model) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        OccupationalSelfJudgeRecord record = judgeRecordService.getById(recordId);
        if (record == null || !Objects.equals(record.getCid(), UserUtils.getLoginStaffCompanyId())) {
            throw new RuntimeException("参数id错误");
        }
        // Counts the results in three groups: not judged (-1), veto items and general items. Only
        // a value of 1 counts as passed.
        List<Integer> results = getResult(record);
        int noCheckNum=0;
        int generalTermNum=0;
        int vetoTermNum=0;
        int generalTermPassNum=0;
        int vetoTermPassNum=0;
        for(int x=0;x<PROPERTY_NUM;x++){
            int result = results.get(x);
            if(result==-1){
                noCheckNum++;
            }else{
                //否决项
                if(x==1||x==3||x==7||x==9||x==18||x==20||x==21){
                    vetoTermNum++;
                    if(result==1){
                        vetoTermPassNum++;
                    }
                }else {
                    generalTermNum++;
                    if(result==1){
                        generalTermPassNum++;
                    }
                }
            }
        }
        model.addAttribute("results",results);
        model.addAttribute("generalTermNum",generalTermNum);
        model.addAttribute("generalTermPassNum",generalTermPassNum);
        model.addAttribute("vetoTermNum",vetoTermNum);
        model.addAttribute("vetoTermPassNum",vetoTermPassNum);
        model.addAttribute("noCheckNum",noCheckNum);
        return "base/selfjudge/summary";
    }

    @RequestMapping(value = "/save.action",method = RequestMethod.POST)
    @ResponseBody
    public ResponseData<OccupationalSelfJudgeRecord> save(@RequestParam("results")String results, @RequestParam("recordId")Long recordId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The results parameter is a JSON array of integers in recordProperties order. It needs at
        // least 22 elements, or list.get throws IndexOutOfBoundsException; a null element throws
        // NullPointerException at byteValue.
        List<Integer> list = JSON.parseArray(results,Integer.class);
        OccupationalSelfJudgeRecord record = judgeRecordService.getById(recordId);
        ResponseData<OccupationalSelfJudgeRecord> data=new ResponseData<>();
        // Only the staff member who made the record may save it. A refusal returns the fail state
        // with a message and no record.
        if(!record.getJudgeStaffInfoId().equals(UserUtils.getLoginStaffId())){
            data.setState(ResponseStateEnum.fail);
            data.setContent("无权修改该评定记录");
            return data;
        }
        // A completed record (status 2) is returned unchanged with a fail state, so finished
        // assessments are not edited.
        if(record.getJudgeStatus().equals((byte) 2)){
            data.setState(ResponseStateEnum.fail);
            data.setResult(record);
            data.setContent("本次评定已经完成");
            return data;
        }
        for(int i=0;i<PROPERTY_NUM;i++){
            String property = recordProperties.get(i);
            // Sets each field through its setter with the value narrowed to a byte, so 1 and -1
            // stay the same while 300 would wrap to 44.
            PropertyUtils.getPropertyDescriptor(record,property).getWriteMethod().invoke(record,list.get(i).byteValue());
            // Saves the record with the current staff id as the updater.
            judgeRecordService.updateByPrimaryKey(record,UserUtils.getLoginStaffId());
        }
        data.setResult(record);
        data.setContent("信息保存成功");
        return data;
    }

    @RequestMapping("/history.json")
    @ResponseBody
    public PageInfo<OccupationalSelfJudgeRecord> historyJson(JqGridParam jqGridParam){
        // jqGrid sends the page number and row count, and the paged history is filtered to this
        // staff member and company.
        PageInfo<OccupationalSelfJudgeRecord> pageInfo = judgeRecordService.getHistoryList(jqGridParam.getPage(), jqGridParam.getRows(), UserUtils.getLoginStaffId(), UserUtils.getLoginStaffCompanyId());
        return pageInfo;
    }

    @RequestMapping(value = "/jsp/{jspPage}",method = RequestMethod.GET)
    public String saveExitJsp(@PathVariable("jspPage")String jspPage){
        // Returns the view under base/selfjudge named by the path segment, so jsp/foo renders
        // base/selfjudge/foo.
        return "base/selfjudge/"+jspPage;
    }

    /**
     * Reads the 22 item fields through their getters in recordProperties order and returns them as
     * integers.
     */
    private List<Integer> getResult(OccupationalSelfJudgeRecord record) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        List<Integer> results=new ArrayList<>(PROPERTY_NUM);
        // Fills the list with -1 so that set(i) has a slot. The second loop then overwrites every
        // slot, so -1 is left only where the record itself stores -1.
        for(int i=0;i<PROPERTY_NUM;i++){
            results.add(-1);
        }
        //通过反射按字段顺序读取各项评定结果
        for(int i=0;i<PROPERTY_NUM;i++){
            String property = recordProperties.get(i);
            // The getter's value is unboxed as a byte and widened to int, so a stored -1 stays -1.
            // A null field throws NullPointerException.
            int result = (byte)PropertyUtils.getPropertyDescriptor(record,property).getReadMethod().invoke(record);
            results.set(i,result);
        }
        return results;
    }

    private String getOrgName(Long staffId){
        return null;
    }

    /**
     * Fills the completed-assessment view; index and judgeComplete both use it.
     */
    private void setHaveJudgeModel(OccupationalSelfJudgeRecord record,Model model){
        model.addAttribute("record",record);
        model.addAttribute("resultLevel",(char)(record.getResultLevel()+64));
        model.addAttribute("judgeTime", DateUtils.format(record.getUpdateDate(),"yyyy-MM-dd"));
        // orgName is taken from getOrgName with the judging staff id.
        model.addAttribute("orgName",getOrgName(record.getJudgeStaffInfoId()));
    }

    /**
     * Loads the company statistics and records the judging form shows beside the items, each under
     * its own model key and all keyed by the company id.
     */
    private void setData(Model model){
        Long cid = UserUtils.getLoginStaffCompanyId();
        int msInfoCountHasFile = judgeEhsService.getMsInfoCountHasFile(cid);
        model.addAttribute("msInfoCountHasFile",msInfoCountHasFile);
        int msPohopCount = judgeEhsService.getMsPohopCount(cid);
        model.addAttribute("msPohopCount",msPohopCount);

        SysFileModel establishFile = judgeEhsService.getEstablishFile(cid);
        // A missing establishment file becomes an empty SysFileModel, so the view gets an object
        // with unset fields instead of null.
        if(establishFile==null){
            establishFile=new SysFileModel();
        }
        model.addAttribute("establishFile",establishFile);
        FunOrganManagerInfo funOrganMangerInfo = judgeEhsService.getFunOrganMangerInfo(cid);
        model.addAttribute("funOrganMangerInfo",funOrganMangerInfo);
        // Checks the current calendar year, taken from the server clock.
        boolean isFinishedHarmFactorRegularCheck = judgeEhsService.isFinishedHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));//是否完成当年工作场所危害因素定期检测
        model.addAttribute("isFinishedHarmFactorRegularCheck",isFinishedHarmFactorRegularCheck);
        // Gets the latest regular harmful-factor check plan for the same current year.
        HcCheckPlan LastHarmFactorRegularCheck = judgeEhsService.getLastHarmFactorRegularCheck(cid, Calendar.getInstance().get(Calendar.YEAR));
        model.addAttribute("LastHarmFactorRegularCheck",LastHarmFactorRegularCheck);

        // Company base information from the remote service registered at version 1.0.0.
        CompanyBaseInfoModel company=companyProvideByHSEService.getCompanyById(cid);
        model.addAttribute("company",company);
        LastHarmFactorTestInfo lastHarmFactorInfo = judgeEhsService.getLastHarmFactorInfo(cid);//危害因素检测情况
        model.addAttribute("lastHarmFactorInfo",lastHarmFactorInfo);
        int harmFactorInformNum = judgeEhsService.getHarmFactorInformNum(cid);  //告知职业病和其危害因素
        model.addAttribute("harmFactorInformNum",harmFactorInformNum);
        WarningSignsSummary warningSingsInfo = judgeEhsService.getWarningSingsInfo(cid);
        model.addAttribute("warningSingsInfo",warningSingsInfo);
        HarmFactorDeclareInform harmFactorDeclareInform = judgeEhsService.getHarmFactorDeclareInform(cid);
        model.addAttribute("harmFactorDeclareInform",harmFactorDeclareInform);
        List<ThirdTimeInfo> thirdTimeInfo = judgeEhsService.getThirdTimeInfo(cid);
        model.addAttribute("thirdTimeInfo",thirdTimeInfo);
        ContractInformInfo contractInformInfo = judgeEhsService.getContractInformInfo(cid);
        model.addAttribute("contractInformInfo",contractInformInfo);
        // This count comes from the harmful-factor work service, not the classification service,
        // and is an Integer that may be null.
        Integer harmFactorUserNum = harmfactorWorkService.getOccupationalStaffNumByCid(cid);//涉及职业病成员人数
        model.addAttribute("harmFactorUserNum",harmFactorUserNum);
        int deviceOccupationalDiseaseNum = judgeEhsService.getDeviceOccupationalDiseaseNum(cid);
        model.addAttribute("deviceOccupationalDiseaseNum",deviceOccupationalDiseaseNum);
        List<ShieldPurchase> shieldPurchaseList = judgeEhsService.getShieldPurchaseList(cid);
        model.addAttribute("shieldPurchaseList",shieldPurchaseList);
        ShieldSendInfo shieldSendInfo = judgeEhsService.getShieldSendInfo(cid);
        model.addAttribute("shieldSendInfo",shieldSendInfo);
        TrainCertificateInfo trainCertificateInfo = judgeEhsService.getTrainCertificateInfo(cid);
        model.addAttribute("trainCertificateInfo",trainCertificateInfo);
        PhcCheckInfo phcCheckInfo = judgeEhsService.getPhcCheckInfo(cid);
        model.addAttribute("phcCheckInfo",phcCheckInfo);
        int phcCheckNumJobing = judgeEhsService.getPhcCheckNumJobing(cid);
        model.addAttribute("phcCheckNumJobing",phcCheckNumJobing);
        // Date of the latest physical exam during employment; the view may get null if there is
        // none.
        Date lastPhcCheckDateJobing = judgeEhsService.getLastPhcCheckDateJobing(cid);
        model.addAttribute("lastPhcCheckDateJobing",lastPhcCheckDateJobing);
        int occupationalDiseasesNum = judgeEhsService.getOccupationalDiseasesNum(cid);
        model.addAttribute("occupationalDiseasesNum",occupationalDiseasesNum);
        int newOccupationalDiseasesNum = judgeEhsService.getNewOccupationalDiseasesNum(cid);
        model.addAttribute("newOccupationalDiseasesNum",newOccupationalDiseasesNum);
        int superSceneInspectionNum = judgeEhsService.getSuperSceneInspectionNum(cid);
        model.addAttribute("superSceneInspectionNum",superSceneInspectionNum);
        // A second supervisory-inspection count for the year, placed next to the total count above
        // it.
        int superSceneInspectionNumYear = judgeEhsService.getSuperSceneInspectionNumYear(cid);
        model.addAttribute("superSceneInspectionNumYear",superSceneInspectionNumYear);
    }
}
