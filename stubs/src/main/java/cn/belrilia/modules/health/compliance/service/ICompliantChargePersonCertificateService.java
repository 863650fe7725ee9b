// Stand-in for cn.belrilia.modules.health.compliance.service.ICompliantChargePersonCertificateService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.model.CompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.compliance.vo.CompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import com.github.pagehelper.PageInfo;

/** 合规负责人证书选择 */
public interface ICompliantChargePersonCertificateService {
    PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam pageParam, CertificateStaffDetail certParam);
    PageInfo<CompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam pageParam, CompliantChargePersonCertificateParam certParam);
    void selectOrDeselect(Long cid, Long certificateId);
}
