// Stand-in for cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.judge;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.vo.work.judge.*;
import java.util.Date;
import java.util.List;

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
}
