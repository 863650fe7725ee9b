// Stand-in for the back-end ICertificateNameService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class CertificateNameServiceImpl implements ICertificateNameService {

    @Override
    public CertificateName getById(Long id) {
        return MemoryStore.copyOf(CertificateName.class, id);
    }

    /** 企业某类（1 企业 2 人员 3 设备）的有效证书名称，名称按包含过滤 */
    @Override
    public List<CertificateName> getListByType(CertificateName info) {
        return MemoryStore.list(CertificateName.class, n -> Scope.of(n, info.getCid())
                && (info.getNameType() == null || info.getNameType().equals(n.getNameType())) && Scope.like(n.getName(), info.getName()));
    }

    @Override
    public PageInfo<CertificateName> getCertNameList(CertificateName info, JqGridParam param) {
        return MemoryStore.page(getListByType(info), param.getPage(), param.getRows());
    }

    /** 同企业同类中是否已有该名称 */
    @Override
    public Boolean haveThisName(String name, Long cid, Byte nameType) {
        return MemoryStore.findOne(CertificateName.class, n -> Scope.of(n, cid) && Objects.equals(nameType, n.getNameType())
                && name != null && name.trim().equals(n.getName())) != null;
    }

    @Override
    public void updateWithHistory(CertificateName info, Long staffId) {
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
    }

    @Override
    public CertificateName addWithHistory(CertificateName info, Long staffId, Long cid) {
        info.setCid(cid);
        info.setCreateBy(staffId);
        return getById(MemoryStore.save(info).getId());
    }

    /** 删除：标为无效（记录留作历史） */
    @Override
    public void delWithHis(CertificateName info, Long staffId, Long cid) {
        CertificateName old = MemoryStore.get(CertificateName.class, info.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("证书名称不存在");
        }
        info.setIsValid(false);
        updateWithHistory(info, staffId);
    }
}
