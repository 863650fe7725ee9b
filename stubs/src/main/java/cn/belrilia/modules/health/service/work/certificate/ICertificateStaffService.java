// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 人员证书 */
public interface ICertificateStaffService {
    CertificateStaff getHseTrainCert(Long cid, Long certId);
    PageInfo<CertificateStaff> getCertficateList(CertificateStaff info, JqGridParam param);
    CertificateStaff getById(Long id);
    CertificateStaff addWithHistory(CertificateStaff record, Long staffId, Long cid);
    CertificateStaff getByNameId(Long nameId, Long cid);
    Boolean haveThisName(Long nameId, Long cid);
    void updateWithHistory(CertificateStaff record, Long staffId);
    void delete(CertificateStaff record, Long staffId);
    void deleteWithHis(CertificateStaff record, Long staffId, Long cid);
    List<CertificateStaffDetailVo> getCertStaffNoIncludeNoWorkedByParam(CertificateStaff info);
}
