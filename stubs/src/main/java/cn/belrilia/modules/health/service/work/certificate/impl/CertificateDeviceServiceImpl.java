// Stand-in for the back-end ICertificateDeviceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.certificate.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.service.base.device.impl.DeviceListViewServiceImpl;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CertificateDeviceServiceImpl implements ICertificateDeviceService {

    /** 该设备在企业中是否已有（另一条）设备证书 */
    @Override
    public Boolean haveThisDevice(Long id, Long deviceId, Long cid) {
        return deviceId != null && MemoryStore.findOne(CertificateDevice.class, c -> Scope.of(c, cid) && deviceId.equals(c.getDeviceId())
                && !c.getId().equals(id)) != null;
    }

    /** 企业（数据权限内）已选设备的证书记录，设备名称包含过滤，带序号与证书名称串 */
    private List<CertificateDevice> rows(Long cid, String deviceName) {
        List<CertificateDevice> rows = MemoryStore.list(CertificateDevice.class, c -> Scope.of(c, cid) && c.getDeviceId() != null
                && Scope.like(c.getDeviceName(), deviceName)).stream().sorted(Comparator.comparing(CertificateDevice::getId).reversed())
                .map(c -> getById(c.getId())).toList();
        for (int i = 0; i < rows.size(); i++) {
            Long id = rows.get(i).getId();
            rows.get(i).setSerialNum(i + 1);
            rows.get(i).setCertStr(MemoryStore.list(CertificateDeviceDetail.class, d -> Scope.valid(d) && id.equals(d.getCertId()))
                    .stream().map(CertificateDeviceDetail::getName).collect(Collectors.joining(",")));
        }
        return rows;
    }

    @Override
    public PageInfo<CertificateDevice> getCertficateList(CertificateDevice info, JqGridParam param) {
        return MemoryStore.page(rows(info.getCid(), info.getDeviceName()), param.getPage(), param.getRows());
    }

    @Override
    public CertificateDevice getById(Long id) {
        return MemoryStore.copyOf(CertificateDevice.class, id);
    }

    /** 新增（可为空白记录） */
    @Override
    public CertificateDevice addWithHistory(CertificateDevice record, Long staffId, Long cid) {
        record.setCid(cid);
        record.setCreateBy(staffId);
        updateWithHistory(record, staffId);
        return getById(record.getId());
    }

    /** 保存，设备名称/类别/型号取自所选设备 */
    @Override
    public void updateWithHistory(CertificateDevice record, Long staffId) {
        DeviceInfo info = MemoryStore.get(DeviceInfo.class, record.getDeviceId());
        if (info != null) {
            DeviceListView device = DeviceListViewServiceImpl.view(info);
            record.setDeviceName(device.getName());
            record.setDeviceType(device.getTypeName());
            record.setDeviceModel(device.getModel());
        }
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
    }

    @Override
    public void delete(CertificateDevice record, Long staffId) {
        MemoryStore.delete(CertificateDevice.class, record.getId());
    }

    /** 删除设备证书及其证书行：标为无效 */
    @Override
    public void delWithHis(CertificateDevice info, Long staffId, Long cid) {
        CertificateDevice old = MemoryStore.get(CertificateDevice.class, info.getId());
        if (old == null || !Objects.equals(cid, old.getCid())) {
            throw new IllegalArgumentException("设备证书不存在");
        }
        old.setIsValid(false);
        MemoryStore.save(old);
        MemoryStore.list(CertificateDeviceDetail.class, d -> old.getId().equals(d.getCertId())).forEach(d -> d.setIsValid(false));
    }

    @Override
    public List<CertificateDevice> getExportListByCid(Long cid) {
        return rows(cid, null);
    }
}
