// Stand-in for cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.service;

import com.github.pagehelper.PageInfo;
import java.util.List;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;

public interface IFcythPatientBasicInfoService {
    void convertData(String unifiedSocialCc, boolean all);
    void statisticPatientLatelyCheckInfo();
    PneumoconiosisPatientCountVo countPneumoconiosisPatientNum(FcythSearchParam param);
    PageInfo<PneumoconiosisPatientVo> pneumoconiosisPatientListPage(FcythSearchParam param);
    PneumoconiosisPatientVo archiveHeadData(Long patientId);
    PageInfo<PhcPhysicalStaffCheckInfo> archivePhcListDataPage(FcythSearchParam param);
    PageInfo<FcythBxJDVo> archiveJDDataPage(FcythSearchParam param);
    PageInfo<FcythBxZYBVo> archiveZYBDataPage(FcythSearchParam param);
    PageInfo<PatientVo> patientListPage(FcythSearchParam param);
    PatientVo getPatientDetail(Long patientId);
    List<PatientCategoryVo> getPatientCategoryList();
}
