// Stand-in for cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.certificate;

import java.util.List;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateImportVo;
import cn.hutool.core.lang.Pair;
import java.util.Date;
public interface ICertificateStaffDetailService {

    List<CertificateStaffDetail> getManagePrincipalCert(Long cid);
    PageInfo<CertificateStaffDetail> getByStaffId(Long staffId, JqGridParam jparam);
    List<CertificateStaffDetail> selectAutoData(Long cid);
    void setSourceId(Long cid);
    CertificateStaffDetail getById(Long id);
    PageInfo<CertificateStaffDetail> getLitePageDataByParam(CertificateStaffDetail info, JqGridParam param, Date nowDate, String orgIds);
    List<CertificateStaffDetail> getListNoIncludeNoWorkedByParam(CertificateStaffDetail info, Long nameId);
    PageInfo<CertificateStaffDetail> getPageDataByParam(CertificateStaffDetail info, Long nameId, JqGridParam param);
    Long addWithFile(CertificateStaffDetail record, Long staffId, Long cid);
    void updateWithFile(CertificateStaffDetail record, Long staffId);
    Long submitApproval(Company company, StaffInfo staff, CertificateStaffDetail record);
    void deleteWithHis(CertificateStaffDetail info, Long staffId, Long cid);
    CertificateStaffDetail getByIdWithFile(Long id);
    List<CertificateStaffDetail> getBatchEditList(CertificateStaffDetail info, Long nameId);
    ResponseData<Boolean> isEqualOfCreateTime(Long certId);
    PageInfo<CertificateStaffDetail> getStaffCertByStaffId(CertificateStaffDetail info, JqGridParam param);
    List<CertificateFiles> getCertFilesByCertId(Long id);
    int getExpireCertficateNum(Long cid);
    PageInfo<CertificateStaffDetail> getExpireCertficateList(CertificateStaffDetail info, JqGridParam param);
    void update(CertificateStaffDetail info, Long staffId);
    Pair<String, Long> setTermination(CertificateStaffDetail info, Long staffId, Company company);
    List<CertificateImportVo> getCertInfoFromExcel(String fileUrl);
    int importCertInfo(List<CertificateImportVo> list);

    List<CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(Long cid, String nameIds, Integer year);
}
