// Stand-in for the back-end ICertificateCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.enums.certificate.CertificateExpireDealEnum;
import cn.belrilia.stub.Scope;
import cn.hutool.core.date.DateUtil;
import java.util.Comparator;
import java.util.Date;

@Primary
@DubboService
public class CertificateCompanyServiceImpl implements ICertificateCompanyService {

    /** 企业营业执照（证照类型 1） */
    @Override
    public CertificateCompany getBusinessLicenseByCid(Long cid) {
        CertificateCompany c = MemoryStore.findOne(CertificateCompany.class, r -> Objects.equals(cid, r.getCid()) && Objects.equals(1, r.getCertType()));
        return c == null ? null : ObjectUtil.cloneByStream(c);
    }

    /** 到期提醒：有效期在 30 天内或已过，且未被忽略 */
    public static boolean expiring(Date validityDate, Byte expireDeal) {
        return validityDate != null && validityDate.before(DateUtil.offsetDay(new Date(), 30))
                && !CertificateExpireDealEnum.ignore.getValue().equals(expireDeal);
    }

    /** 企业（数据权限内）的证书，名称包含过滤，带序号与附件名 */
    private List<CertificateCompany> rows(Long cid, String name, boolean onlyExpiring) {
        List<CertificateCompany> rows = MemoryStore.list(CertificateCompany.class, c -> Scope.of(c, cid) && Scope.like(c.getName(), name)
                        && (!onlyExpiring || expiring(c.getValidityDate(), c.getExpireDeal()))).stream()
                .sorted(Comparator.comparing(CertificateCompany::getId).reversed()).map(c -> getByIdWithFile(c.getId())).toList();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setSerialNum(i + 1);
            rows.get(i).setFileNames(rows.get(i).getFiles().stream().map(CertificateFiles::getFileName).collect(Collectors.joining(",")));
        }
        return rows;
    }

    @Override
    public PageInfo<CertificateCompany> getCertficateList(CertificateCompany info, JqGridParam param) {
        return MemoryStore.page(rows(info.getCid(), info.getName(), false), param.getPage(), param.getRows());
    }

    @Override
    public CertificateCompany getByIdWithFile(Long id) {
        CertificateCompany c = MemoryStore.copyOf(CertificateCompany.class, id);
        if (c != null) {
            c.setFiles(MemoryStore.list(CertificateFiles.class, f -> id.equals(f.getCerId())));
        }
        return c;
    }

    /** 修改（证书名称随 nameId），附件整体替换 */
    @Override
    public void updateCertComp(CertificateCompany record, Long staffId) {
        CertificateName name = MemoryStore.get(CertificateName.class, record.getNameId());
        record.setName(name == null ? record.getName() : name.getName());
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
        CertificateFilesServiceImpl.replace(record.getId(), record.getFiles());
    }

    @Override
    public Boolean haveThisName(Long nameId, Long cid) {
        return nameId != null && MemoryStore.findOne(CertificateCompany.class, c -> Scope.of(c, cid) && nameId.equals(c.getNameId())) != null;
    }

    @Override
    public void addCertComp(CertificateCompany record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        updateCertComp(record, staffId);
    }

    /** 删除：标为无效 */
    @Override
    public void deleWithHis(CertificateCompany info, Long staffId, Long cid) {
        CertificateCompany old = MemoryStore.get(CertificateCompany.class, info.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("证书不存在");
        }
        info.setIsValid(false);
        update(info, staffId);
    }

    @Override
    public List<CertificateCompany> getExportListByCid(Long cid) {
        return rows(cid, null, false);
    }

    @Override
    public int getExpireCertficateNum(Long cid) {
        return rows(cid, null, true).size();
    }

    @Override
    public PageInfo<CertificateCompany> getExpireCertficateList(CertificateCompany info, JqGridParam param) {
        return MemoryStore.page(rows(info.getCid(), null, true), param.getPage(), param.getRows());
    }

    @Override
    public void update(CertificateCompany info, Long staffId) {
        if (MemoryStore.get(CertificateCompany.class, info.getId()) == null) {
            throw new IllegalArgumentException("证书不存在");
        }
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
    }
}
