// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

public interface ICertificateStaffDetailService {
    void setSourceId(Long cid);
    cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail getById(Long id);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getLitePageDataByParam(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, cn.belrilia.common.framework.jqgrid.JqGridParam param, java.util.Date nowDate, String orgIds);
    java.util.List<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getListNoIncludeNoWorkedByParam(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, Long nameId);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getPageDataByParam(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, Long nameId, cn.belrilia.common.framework.jqgrid.JqGridParam param);
    Long addWithFile(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail record, Long staffId, Long cid);
    void updateWithFile(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail record, Long staffId);
    Long submitApproval(cn.belrilia.modules.datacentre.entity.Company company, cn.belrilia.modules.health.entity.base.staff.StaffInfo staff, cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail record);
    void deleteWithHis(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, Long staffId, Long cid);
    cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail getByIdWithFile(Long id);
    java.util.List<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getBatchEditList(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, Long nameId);
    cn.belrilia.common.framework.database.persistence.ResponseData<Boolean> isEqualOfCreateTime(Long certId);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getStaffCertByStaffId(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, cn.belrilia.common.framework.jqgrid.JqGridParam param);
    java.util.List<cn.belrilia.modules.health.entity.work.certificate.CertificateFiles> getCertFilesByCertId(Long id);
    int getExpireCertficateNum(Long cid);
    com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getExpireCertficateList(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, cn.belrilia.common.framework.jqgrid.JqGridParam param);
    void update(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, Long staffId);
    cn.hutool.core.lang.Pair<String, Long> setTermination(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail info, Long staffId, cn.belrilia.modules.datacentre.entity.Company company);
    java.util.List<cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo> getCertInfoFromExcel(String fileUrl);
    int importCertInfo(java.util.List<cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo> list);
}
