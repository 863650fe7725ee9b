// Stand-in for cn.belrilia.modules.health.micro.service.IMicrocomPreSmartDocService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.service;

import cn.belrilia.modules.health.micro.param.*;
import cn.belrilia.modules.health.micro.vo.*;
import java.util.List;

/** 预智单文书与生成 */
public interface IMicrocomPreSmartDocService {
    List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocList(MicrocomPreSmartDocParam docParam);
    MicrocomProcessGuideVo getProcessGuideData(MicrocomProcessGuideParam guideParam);
    List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(MicroCompanyDeclareParam dParam);
    List<MicroCompanyCertStaffDetailVo> getMicroCompanyCertStaffDetailList(MicroCompanyCertStaffDetailParam certParam);
    void generatePreSmartCertStaffDetailInfo(MicroCompanyCertStaffDetailParam certParam);
    void generatePreSmartInfo(MicrocomPreSmartDocParam param);
    List<MicroCompanyTsProjectSimpleVo> getMicroCompanyTsProjectSimpleList(MicroCompanyTsProjectSimpleParam tsParam);
    void generatePreSmartTsProjectSimpleInfo(MicroCompanyTsProjectSimpleParam tsParam);
}
