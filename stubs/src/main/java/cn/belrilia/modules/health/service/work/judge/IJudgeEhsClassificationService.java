// Stand-in for cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.judge;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.vo.work.judge.*;
import java.util.Date;
import java.util.List;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import com.github.pagehelper.PageInfo;

/** 自查参考的系统数据 */
public interface IJudgeEhsClassificationService {
    int getMsInfoCountHasFile(Long cid);
    int getMsPohopCount(Long cid);
    SysFileModel getEstablishFile(Long cid);
    FunOrganManagerInfo getFunOrganMangerInfo(Long cid);
    List<ThirdTimeInfo> getThirdTimeInfo(Long cid);
    LastHarmFactorTestInfo getLastHarmFactorInfo(Long cid);
    boolean isFinishedHarmFactorRegularCheck(Long cid, int year);
    HcCheckPlan getLastHarmFactorRegularCheck(Long cid, int year);
    int getDeviceOccupationalDiseaseNum(Long cid);
    ShieldSendInfo getShieldSendInfo(Long cid);
    List<ShieldPurchase> getShieldPurchaseList(Long cid);
    ContractInformInfo getContractInformInfo(Long cid);
    TrainCertificateInfo getTrainCertificateInfo(Long cid);
    PhcCheckInfo getPhcCheckInfo(Long cid);
    Date getLastPhcCheckDateJobing(Long cid);
    int getPhcCheckNumJobing(Long cid);
    int getOccupationalDiseasesNum(Long cid);
    int getNewOccupationalDiseasesNum(Long cid);
    int getHarmFactorInformNum(Long cid);
    WarningSignsSummary getWarningSingsInfo(Long cid);
    HarmFactorDeclareInform getHarmFactorDeclareInform(Long cid);
    int getSuperSceneInspectionNum(Long cid);
    int getSuperSceneInspectionNumYear(Long cid);
    LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid);
    List<ContractInformNoRegister> getContractInformNoRegisterList(Long cid);
    List<String> getHighHarmFactorFromMaterial(Long cid, int kind);
    List<String> getHighHarmFactorFromProduct(Long cid, int kind);
    List<String> getHighHarmFactorFromWorkPost(Long cid, int kind);
    List<String> getHighHarmFactorFromWorkPlace(Long cid, int kind);
    List<String> getHighHarmFactorFromHarmFactorCheck(Long cid, int kind);
    int getPostHarmFactorStaffNum(Long cid);
    PageInfo<PostHarmFactorInfo> getPostHarmFactorInfoPage(JqGridParam param, Long cid);
}
