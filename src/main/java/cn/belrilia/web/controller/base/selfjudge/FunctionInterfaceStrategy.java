/*
 * Picks, by a numeric module key, which summary to fetch for one company, and wraps the result in
 * a success ResponseData. init fills operationMap with eight handlers once Spring has injected the
 * Dubbo services. doOperation looks up the handler for a key and applies it to the
 * KeyFactoryParam, whose cid is the only input any handler reads. Most handlers pair a module
 * query with getUnReformNumByCid for a matching generation source, and expose that count either as
 * a hasReform flag or as a raw number.
 */
package cn.belrilia.web.controller.base.selfjudge;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.pojo.self.TrainInfo;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;

import jakarta.annotation.PostConstruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * @explain 功能模块数据查询的策略
 */
@Component
public class FunctionInterfaceStrategy {

    /*** 台帐*/
    @DubboReference
    private ILiteArchiveService liteArchiveService;
    /*** 人员持证*/
    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;
    /*** 风险告知*/
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /*** 挂网申报*/
    @DubboReference
    private IWandaDeclareService declareService;
    /*** 三同时*/
    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;
    /*** 职业卫生*/
    @DubboReference(timeout = 600000, check = false)
    IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;
    /*** 防护装备*/
    @DubboReference
    IProtectEquipIssueRecordService protectEquipIssueRecordService;
    /*** 警示标志*/
    @DubboReference
    IWarnSignManageService warnSignManageService;
    /*** 自查自纠整改表*/
    @DubboReference
    IReformItemBasicService reformItemBasicService;
    /*** 风险告知*/
    @DubboReference
    ICheckPlanService checkPlanService;

    /**
     * Maps each module key to its handler. It is written only in init and only read afterwards, so
     * all calls share the same map.
     */
    private Map<Long, Function<KeyFactoryParam, ResponseData>> operationMap;

    /**
     * Runs after dependency injection, so the method references stored here call into services
     * that are already injected. doOperation relies on this having run.
     */
    @PostConstruct
    private void init() {
        operationMap = new HashMap<>();
        operationMap.put(3L, this::archiveData);
        operationMap.put(4L, this::declareData);
        operationMap.put(5L, this::threeTimesData);
        operationMap.put(8L, this::riskExposeEvaluateData);
        operationMap.put(12L, this::shieldData);
        operationMap.put(16L, this::warningSignData);
        operationMap.put(17L, this::trainData);
        operationMap.put(19L, this::phyPhcData);
    }

    /**
     * status must be one of the eight keys registered in init. For any other value, including
     * null, the lookup returns null and there is no handler to apply.
     */
    public ResponseData doOperation(KeyFactoryParam params, Long status) {
        return operationMap.get(status).apply(params);
    }

    private ResponseData archiveData(KeyFactoryParam param) {
        ZjArchiveCountView view = liteArchiveService.getZjArchiveCountViewByCid(param.getCid());
        //获取新增整改表
        Integer num = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.ARCHIVES);
        // hasReform is true when the ARCHIVES count is above zero; for example, 3 gives true and 0
        // gives false.
        view.setHasReform(num > 0);
        return ResponseData.success(view);
    }

    private ResponseData declareData(KeyFactoryParam param) {
        // The service result is passed through unchanged, with no reform count attached.
        WandaDeclare wandaDeclare = declareService.getLastOneWandaDeclareByCid(param.getCid());
        return ResponseData.success(wandaDeclare);
    }

    private ResponseData threeTimesData(KeyFactoryParam param) {
        TsProjectInfo info = tsProjectSimpleService.getFinishAndTotalNum(param.getCid());
        return ResponseData.success(info);
    }

    private ResponseData riskExposeEvaluateData(KeyFactoryParam param) {
        CheckPlan lastCheckPlanByCid = checkPlanService.getLastCheckPlanByCid(param.getCid(), null);
        //最新的检测报告
        if (lastCheckPlanByCid == null) {
            // A new empty CheckPlan is used when the company has none, so the hasReform flag can
            // still be set and returned.
            lastCheckPlanByCid = new CheckPlan();
        }
        //获取新增整改表
        Integer num = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.DETECTION);
        lastCheckPlanByCid.setHasReform(num > 0);
        return ResponseData.success(lastCheckPlanByCid);
    }

    private ResponseData shieldData(KeyFactoryParam param) {
        Integer reformNum = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.PROTECTION);
        //获取最近发放记录
        Integer shieldNum = protectEquipIssueRecordService.getLastTwoYearsCompletedNum(param.getCid());
        // Both counts are returned under fixed keys instead of a flag, so the client sees the
        // actual numbers.
        Map<String, Integer> map = new HashMap<>();
        map.put("reformNum", reformNum);
        map.put("shieldNum", shieldNum);
        return ResponseData.success(map);
    }

    private ResponseData warningSignData(KeyFactoryParam param) {
        //获取新增整改表
        Integer reformNum = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.WARNING_SIGNS);
        int num = warnSignManageService.getLastTwoYearsCompletedNum(param.getCid());
        Map<String, Integer> map = new HashMap<>();
        // The completed count sits under the key num here, not shieldNum as in shieldData, while
        // reformNum keeps the same key.
        map.put("num", num);
        map.put("reformNum", reformNum);
        return ResponseData.success(map);
    }

    private ResponseData trainData(KeyFactoryParam  param) {
        // Certificates are counted by cert id: 12 feeds mainNum, 13 feeds managerNum, and any
        // other id is ignored. For example, ids 12, 12, 13 and 7 give mainNum 2 and managerNum 1.
        List<CertificateStaffDetail> certList = certificateStaffDetailService.getManagePrincipalCert(param.getCid());
        //主要负责人安全管理人员人数
        int mainNum = (int) certList.stream().filter(cert -> cert.getCertId() == 12).count();
        //安全管理人员安全管理人员人数
        int managerNum = (int) certList.stream().filter(cert -> cert.getCertId() == 13).count();
        //未开展负责人和管理人员的培训
        Integer fzr = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.NOZYFZR);
        Integer glry = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.NOGLRY);
        //未整改的培训
        Integer all = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.TRAIN);
        // The three reform counts for the NOZYFZR, NOGLRY and TRAIN sources go into TrainInfo
        // unchanged, next to the two certificate counts.
        TrainInfo trainInfo = new TrainInfo(mainNum, managerNum, fzr, glry, all);
        return ResponseData.success(trainInfo);
    }

    private ResponseData phyPhcData(KeyFactoryParam param) {
        // The search carries nothing but the company id.
        PhcPhysicalCheckSearchVo search = new PhcPhysicalCheckSearchVo();
        search.setCid(param.getCid());
        //获取最近一次体检信息
        PhcPhysicalStatisticsModel statisticsModel = phcPhysicalCheckV3221Service.getStatisticsModel(search);
        // An empty model is used when no statistics come back, so the reform flag can still be
        // attached.
        if (statisticsModel == null) {
            statisticsModel = new PhcPhysicalStatisticsModel();
        }
        //获取新增整改表
        Integer num = reformItemBasicService.getUnReformNumByCid(param.getCid(), ReformGenerationSourceEnum.TJ);
        // Uses the TJ source, and is true when its count is above zero.
        statisticsModel.setHasReform(num > 0);
        return ResponseData.success(statisticsModel);
    }
}
