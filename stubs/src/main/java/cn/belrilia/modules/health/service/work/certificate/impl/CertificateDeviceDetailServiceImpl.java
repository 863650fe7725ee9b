// Stand-in for the back-end ICertificateDeviceDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.stub.Scope;
import java.util.List;

/** 设备证书明细 */
@Primary
@DubboService
public class CertificateDeviceDetailServiceImpl implements ICertificateDeviceDetailService {

    /** 企业中该设备的有效证书 */
    @Override
    public PageInfo<CertificateDeviceDetail> getCertListByDeviceId(Long deviceId, JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(CertificateDeviceDetail.class, c -> !Boolean.FALSE.equals(c.getIsValid())
                && Objects.equals(deviceId, c.getDeviceId()) && Objects.equals(param.getCid(), c.getCid())), param.getPage(), param.getRows());
    }

    /** 设备证书记录下的有效证书行（带附件） */
    @Override
    public List<CertificateDeviceDetail> getCertListByCertId(Long certId) {
        return MemoryStore.list(CertificateDeviceDetail.class, d -> Scope.valid(d) && Objects.equals(certId, d.getCertId()))
                .stream().map(d -> getByIdWithAll(d.getId())).toList();
    }

    @Override
    public void addCertDeviceDetail(CertificateDeviceDetail record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        updateCertDeviceDetail(record, staffId, cid);
    }

    /** 保存证书行（名称随 nameId），附件整体替换 */
    @Override
    public void updateCertDeviceDetail(CertificateDeviceDetail record, Long staffId, Long cid) {
        CertificateName name = MemoryStore.get(CertificateName.class, record.getNameId());
        record.setName(name == null ? record.getName() : name.getName());
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
        CertificateFilesServiceImpl.replace(record.getId(), record.getFiles());
    }

    @Override
    public void delByCertId(Long certId, Long staffId) {
        MemoryStore.list(CertificateDeviceDetail.class, d -> Objects.equals(certId, d.getCertId())).forEach(d -> MemoryStore.delete(CertificateDeviceDetail.class, d.getId()));
    }

    @Override
    public void delWithHis(CertificateDeviceDetail info, Long staffId, Long cid) {
        CertificateDeviceDetail old = MemoryStore.get(CertificateDeviceDetail.class, info.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("证书不存在");
        }
        info.setIsValid(false);
        update(info, staffId);
    }

    /** 证书行，带附件与设备名称 */
    @Override
    public CertificateDeviceDetail getByIdWithAll(Long id) {
        CertificateDeviceDetail d = getById(id);
        if (d != null) {
            d.setFiles(MemoryStore.list(CertificateFiles.class, f -> id.equals(f.getCerId())));
            CertificateDevice device = MemoryStore.get(CertificateDevice.class, d.getCertId());
            d.setDeviceName(device == null ? null : device.getDeviceName());
        }
        return d;
    }

    @Override
    public CertificateDeviceDetail getById(Long id) {
        return MemoryStore.copyOf(CertificateDeviceDetail.class, id);
    }

    /** 设备证书记录下是否已有该名称的证书 */
    @Override
    public Boolean haveThisName(Long nameId, Long cid, Long certId) {
        return nameId != null && MemoryStore.findOne(CertificateDeviceDetail.class, d -> Scope.of(d, cid) && nameId.equals(d.getNameId())
                && Objects.equals(certId, d.getCertId())) != null;
    }

    @Override
    public int getExpireCertficateNum(Long cid) {
        CertificateDeviceDetail q = new CertificateDeviceDetail();
        q.setCid(cid);
        return (int) getExpireCertficateList(q, new JqGridParam()).getTotal();
    }

    /** 企业中将到期/已过期且未忽略的设备证书（所属设备证书仍有效） */
    @Override
    public PageInfo<CertificateDeviceDetail> getExpireCertficateList(CertificateDeviceDetail info, JqGridParam param) {
        List<CertificateDeviceDetail> rows = MemoryStore.list(CertificateDeviceDetail.class, d -> Scope.of(d, info.getCid())
                && CertificateCompanyServiceImpl.expiring(d.getValidityDate(), d.getExpireDeal())
                && MemoryStore.get(CertificateDevice.class, d.getCertId()) != null && Scope.valid(MemoryStore.get(CertificateDevice.class, d.getCertId())))
                .stream().map(d -> getByIdWithAll(d.getId())).toList();
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    @Override
    public void update(CertificateDeviceDetail info, Long staffId) {
        if (MemoryStore.get(CertificateDeviceDetail.class, info.getId()) == null) {
            throw new IllegalArgumentException("证书不存在");
        }
        info.setUpdateBy(staffId);
        MemoryStore.update(info);
    }
}
