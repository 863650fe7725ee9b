// Stand-in for cn.belrilia.modules.health.newcompliance.service.INewCompliantChargePersonCertificateService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import com.github.pagehelper.PageInfo;

/** 合规负责人证书选择 */
public interface INewCompliantChargePersonCertificateService {
    PageInfo<CertificateStaffDetail> getUnselectedCertPage(JqGridParam pageParam, CertificateStaffDetail certParam);
    PageInfo<NewCompliantChargePersonCertificateVo> getSelectedCertPage(JqGridParam pageParam, NewCompliantChargePersonCertificateParam certParam);
    void selectOrDeselect(Long cid, Long certificateId);
}
