// Stand-in for the back-end ICertificateStaffDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.certificate.*;
import cn.belrilia.modules.health.enums.certificate.CertificateExpireDealEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.service.base.staff.impl.StaffInfoServiceImpl;
import cn.belrilia.stub.Scope;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.hutool.poi.excel.ExcelUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import org.apache.dubbo.rpc.RpcContext;
import org.springframework.beans.factory.annotation.Value;

/** 人员证书明细 */
@Primary
@DubboService
public class CertificateStaffDetailServiceImpl implements ICertificateStaffDetailService {

    /** 主要负责人（12）与管理人员（13）证书 */
    @Override
    public List<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getManagePrincipalCert(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail.class, c -> Objects.equals(c.getCid(), cid)
                && c.getCertId() != null && (c.getCertId() == 12 || c.getCertId() == 13));
    }

    /** 员工在企业（jparam.cid）内的有效证书 */
    @Override
    public PageInfo<CertificateStaffDetail> getByStaffId(Long staffId, JqGridParam jparam) {
        return MemoryStore.page(MemoryStore.list(CertificateStaffDetail.class, c -> Objects.equals(staffId, c.getStaffId()) && Objects.equals(jparam.getCid(), c.getCid())
                && !Boolean.FALSE.equals(c.getIsValid())), jparam.getPage(), jparam.getRows());
    }

    /** 企业尚在有效期内的人员培训证书，certId 为其证书名称 id */
    @Override
    public List<CertificateStaffDetail> selectAutoData(Long cid) {
        java.util.Date now = new java.util.Date();
        return MemoryStore.list(CertificateStaffDetail.class, c -> Objects.equals(cid, c.getCid()) && !Boolean.FALSE.equals(c.getIsValid())
                && c.getValidityDate() != null && !c.getValidityDate().before(now)).stream().map(ObjectUtil::cloneByStream)
                .peek(c -> c.setCertId(nameIdOf(c))).collect(Collectors.toList());
    }

    /** 持证记录的证书名称 id：证书页所建记录的 certId 是企业人员证书的 id，名称 id 在 nameId 中；没有 nameId 的记录 certId 即名称 id */
    public static Long nameIdOf(CertificateStaffDetail d) {
        return d.getNameId() != null ? d.getNameId() : d.getCertId();
    }

    private static final byte TERMINATED = 4;

    @Value("${ossclient.url:}")
    private String ossUrl;

    @Value("${ossclient.ossdir:src/main/webapp/upload}")
    private String ossDir;

    /** 持证人仍在职（无员工档案或员工有效） */
    static boolean working(CertificateStaffDetail d) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, d.getStaffId());
        return staff == null || Scope.valid(staff);
    }

    /** 企业的持证记录：按证书、名称 id、姓名（包含）、人员类别过滤 */
    private List<CertificateStaffDetail> rows(CertificateStaffDetail info, Long nameId) {
        return MemoryStore.list(CertificateStaffDetail.class, d -> Scope.of(d, info.getCid()) && working(d)
                && (info.getCertId() == null || info.getCertId().equals(d.getCertId())) && (nameId == null || nameId.equals(d.getNameId()))
                && (info.getStaffId() == null || info.getStaffId().equals(d.getStaffId()))
                && (info.getStaffType() == null || info.getStaffType().equals(d.getStaffType())) && Scope.like(d.getStaffName(), info.getStaffName()))
                .stream().map(d -> getByIdWithFile(d.getId())).toList();
    }

    /** 回填来源 id：企业中尚无来源的持证记录以自身 id 为来源 */
    @Override
    public void setSourceId(Long cid) {
        MemoryStore.list(CertificateStaffDetail.class, d -> Objects.equals(cid, d.getCid()) && d.getSourceId() == null).forEach(d -> d.setSourceId(d.getId()));
    }

    @Override
    public CertificateStaffDetail getById(Long id) {
        return MemoryStore.copyOf(CertificateStaffDetail.class, id);
    }

    /** 关键因素人员资质：状态列表、证书、姓名过滤；chooseCert 时只取截至 nowDate 仍有效、未终止的 */
    @Override
    public PageInfo<CertificateStaffDetail> getLitePageDataByParam(CertificateStaffDetail info, JqGridParam param, Date nowDate, String orgIds) {
        Date day = nowDate == null ? new Date() : nowDate;
        List<CertificateStaffDetail> list = rows(info, null).stream()
                .filter(d -> info.getStatusList() == null || info.getStatusList().contains(d.getStatus()))
                .filter(d -> !Boolean.TRUE.equals(info.getChooseCert()) || (!Objects.equals(d.getStatus(), TERMINATED)
                        && (d.getValidityDate() == null || !d.getValidityDate().before(day)))).toList();
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }

    @Override
    public List<CertificateStaffDetail> getListNoIncludeNoWorkedByParam(CertificateStaffDetail info, Long nameId) {
        return rows(info, nameId);
    }

    @Override
    public PageInfo<CertificateStaffDetail> getPageDataByParam(CertificateStaffDetail info, Long nameId, JqGridParam param) {
        return MemoryStore.page(rows(info, nameId), param.getPage(), param.getRows());
    }

    /** 新增持证记录（证书名称随所属证书），附件另存，返回 id */
    @Override
    public Long addWithFile(CertificateStaffDetail record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        updateWithFile(record, staffId);
        return record.getId();
    }

    @Override
    public void updateWithFile(CertificateStaffDetail record, Long staffId) {
        CertificateStaff cert = MemoryStore.get(CertificateStaff.class, record.getCertId());
        if (cert != null) {
            record.setNameId(cert.getNameId());
            record.setCertName(cert.getName());
        }
        record.setUpdateBy(staffId);
        MemoryStore.update(record).setStaffs(null);
        CertificateFilesServiceImpl.replace(record.getId(), record.getFiles());
    }

    /** 提交审批：建立（或重置为待审核）关键因素画像并记一条操作记录，返回画像 id */
    @Override
    public Long submitApproval(Company company, StaffInfo staff, CertificateStaffDetail record) {
        KeyFactory k = MemoryStore.findOne(KeyFactory.class, x -> record.getId().equals(x.getBusinessId()) && KeyFactoryTypeEnum.TRAIN.getCode().equals(x.getType()));
        k = k == null ? new KeyFactory() : k;
        k.setCid(company.getId());
        k.setType(KeyFactoryTypeEnum.TRAIN.getCode());
        k.setBusinessId(record.getId());
        k.setStatus(0);
        MemoryStore.save(k);
        history(company.getId(), record.getId(), staff.getId(), "提交审批");
        return k.getId();
    }

    private static void history(Long cid, Long businessId, Long staffId, String operation) {
        KeyFactoryApprovalHistory h = new KeyFactoryApprovalHistory();
        h.setCid(cid);
        h.setType(KeyFactoryTypeEnum.TRAIN.getCode());
        h.setBusinessId(businessId);
        h.setOperation(operation);
        h.setCreateBy(staffId);
        MemoryStore.save(h);
    }

    /** 删除：标为无效 */
    @Override
    public void deleteWithHis(CertificateStaffDetail info, Long staffId, Long cid) {
        CertificateStaffDetail old = MemoryStore.get(CertificateStaffDetail.class, info.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("持证记录不存在");
        }
        info.setIsValid(false);
        update(info, staffId);
    }

    /** 持证记录带附件与员工性别 */
    @Override
    public CertificateStaffDetail getByIdWithFile(Long id) {
        CertificateStaffDetail d = getById(id);
        if (d != null) {
            d.setFiles(getCertFilesByCertId(id));
            StaffBasicVo b = d.getStaffId() == null ? null : new StaffInfoServiceImpl().getStaffBasicInfoById(d.getStaffId());
            d.setGender(b == null ? d.getGender() : b.getSex());
        }
        return d;
    }

    /** 证书下的持证记录；detailIds（逗号分隔）给出时只取这些 */
    @Override
    public List<CertificateStaffDetail> getBatchEditList(CertificateStaffDetail info, Long nameId) {
        List<Long> ids = Scope.ids(info.getDetailIds());
        return rows(info, nameId).stream().filter(d -> info.getDetailIds() == null || ids.contains(d.getId())).toList();
    }

    /** 证书下各持证记录的取证日期是否一致 */
    @Override
    public ResponseData<Boolean> isEqualOfCreateTime(Long certId) {
        long kinds = MemoryStore.list(CertificateStaffDetail.class, d -> Scope.valid(d) && Objects.equals(certId, d.getCertId()))
                .stream().map(d -> String.valueOf(d.getCertCreateDate())).distinct().count();
        return new ResponseData<>(kinds <= 1);
    }

    @Override
    public PageInfo<CertificateStaffDetail> getStaffCertByStaffId(CertificateStaffDetail info, JqGridParam param) {
        CertificateStaffDetail q = new CertificateStaffDetail();
        q.setCid(info.getCid());
        q.setStaffId(info.getStaffId());
        return MemoryStore.page(info.getStaffId() == null ? List.of() : rows(q, null), param.getPage(), param.getRows());
    }

    @Override
    public List<CertificateFiles> getCertFilesByCertId(Long id) {
        return MemoryStore.list(CertificateFiles.class, f -> Objects.equals(id, f.getCerId()));
    }

    @Override
    public int getExpireCertficateNum(Long cid) {
        CertificateStaffDetail q = new CertificateStaffDetail();
        q.setCid(cid);
        return (int) getExpireCertficateList(q, new JqGridParam()).getTotal();
    }

    @Override
    public PageInfo<CertificateStaffDetail> getExpireCertficateList(CertificateStaffDetail info, JqGridParam param) {
        CertificateStaffDetail q = new CertificateStaffDetail();
        q.setCid(info.getCid());
        return MemoryStore.page(rows(q, null).stream().filter(d -> CertificateCompanyServiceImpl.expiring(d.getValidityDate(), d.getExpireDeal())).toList(),
                param.getPage(), param.getRows());
    }

    @Override
    public void update(CertificateStaffDetail info, Long staffId) {
        if (MemoryStore.get(CertificateStaffDetail.class, info.getId()) == null) {
            throw new IllegalArgumentException("持证记录不存在");
        }
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
    }

    /** 终止：记录不存在或已终止时给出原因；成功时记操作记录，返回（"成功"，画像 id） */
    @Override
    public Pair<String, Long> setTermination(CertificateStaffDetail info, Long staffId, Company company) {
        CertificateStaffDetail d = MemoryStore.get(CertificateStaffDetail.class, info.getId());
        KeyFactory k = d == null ? null : MemoryStore.findOne(KeyFactory.class, x -> d.getId().equals(x.getBusinessId()));
        if (d == null || !Objects.equals(company.getId(), d.getCid())) {
            return Pair.of("资质记录不存在", null);
        }
        if (Objects.equals(d.getStatus(), TERMINATED)) {
            return Pair.of("已是终止状态", k == null ? null : k.getId());
        }
        d.setStatus(TERMINATED);
        d.setUpdateBy(staffId);
        MemoryStore.save(d);
        history(d.getCid(), d.getId(), staffId, "终止");
        return Pair.of("成功", k == null ? null : k.getId());
    }

    /** 读取证书 Excel（表头：姓名、证书名称、证书编号、发证机关、取证日期、有效期至），逐行核对员工与证书名称 */
    @Override
    public List<CertificateImportVo> getCertInfoFromExcel(String fileUrl) {
        StaffInfo operator = MemoryStore.get(StaffInfo.class, RpcContext.getServerAttachment().getAttachment("operator_id"));
        Long cid = operator == null ? null : operator.getCid();
        List<CertificateImportVo> list = new ArrayList<>();
        try (InputStream in = local(fileUrl) ? new FileInputStream(new File(ossDir, fileUrl.substring(ossUrl.length()))) : new URL(fileUrl).openStream()) {
            for (Map<String, Object> row : ExcelUtil.getReader(in).readAll()) {
                CertificateImportVo vo = new CertificateImportVo();
                vo.setCid(cid);
                vo.setStaffName(Convert.toStr(row.get("姓名"), "").trim());
                vo.setCertName(Convert.toStr(row.get("证书名称"), "").trim());
                vo.setCertNo(Convert.toStr(row.get("证书编号")));
                vo.setIssuingAuthority(Convert.toStr(row.get("发证机关")));
                vo.setCertCreateDate(Convert.toDate(row.get("取证日期")));
                vo.setValidityDate(Convert.toDate(row.get("有效期至")));
                StaffInfo staff = MemoryStore.findOne(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && Scope.valid(s) && vo.getStaffName().equals(s.getStaffName()));
                CertificateName name = MemoryStore.findOne(CertificateName.class, n -> Scope.of(n, cid) && Objects.equals((byte) 2, n.getNameType()) && vo.getCertName().equals(n.getName()));
                vo.setStaffId(staff == null ? null : staff.getId());
                vo.setNameId(name == null ? null : name.getId());
                vo.setErrorMsg(staff == null ? "员工不存在" : name == null ? "证书名称不存在" : null);
                vo.setDataState(vo.getErrorMsg() == null ? StaffInfoImportStateEnum.normal.getValue() : StaffInfoImportStateEnum.error.getValue());
                list.add(vo);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("读取导入文件失败：" + fileUrl, e);
        }
        return list;
    }

    /** 本机文件存储的地址：直接读 ossclient.ossdir 下的文件 */
    private boolean local(String url) {
        return !ossUrl.isEmpty() && url.startsWith(ossUrl);
    }

    /** 导入核对无误的行：按证书名称归入企业的人员证书（没有则建立），返回导入条数 */
    @Override
    public int importCertInfo(List<CertificateImportVo> list) {
        int n = 0;
        for (CertificateImportVo vo : list) {
            if (vo.getDataState() != StaffInfoImportStateEnum.normal.getValue()) {
                continue;
            }
            CertificateStaff cert = MemoryStore.findOne(CertificateStaff.class, c -> Scope.of(c, vo.getCid()) && vo.getNameId().equals(c.getNameId()));
            if (cert == null) {
                cert = new CertificateStaff();
                cert.setCid(vo.getCid());
                cert.setNameId(vo.getNameId());
                cert.setName(vo.getCertName());
                MemoryStore.save(cert);
            }
            CertificateStaffDetail d = new CertificateStaffDetail();
            cn.hutool.core.bean.BeanUtil.copyProperties(vo, d);
            d.setCertId(cert.getId());
            d.setDataSource((byte) 2);
            d.setExpireDeal(CertificateExpireDealEnum.edit.getValue());
            MemoryStore.save(d);
            n++;
        }
        return n;
    }

    /** 企业给定证书名称（逗号分隔的 certId）的人员证书 */
    @Override
    public List<cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail> getListNoIncludeNoWorkedByCidAndNameIdsAndYear(Long cid, String nameIds, Integer year) {
        List<String> ids = java.util.Arrays.asList(nameIds.split(","));
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail.class, c -> Objects.equals(c.getCid(), cid)
                && ids.contains(String.valueOf(c.getCertId())));
    }
}
