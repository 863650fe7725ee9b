// Stand-in for the back-end ICompanyProvideByVictimsInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "1.0.0")
public class CompanyProvideByVictimsInfoServiceImpl implements ICompanyProvideByVictimsInfoService {

    @Override
    public CompanyVictimsInfo getCompanyVictimsInfo(Long cid) {
        CompanyVictimsInfo info = MemoryStore.findOne(CompanyVictimsInfo.class, v -> Objects.equals(cid, v.getCid()));
        return info == null ? null : cn.hutool.core.util.ObjectUtil.cloneByStream(info);
    }

    /** 按企业保存（每企业一条）；强制更新标记为真的字段连同空值写入 */
    @Override
    public void saveCompanyVictimsInfo(CompanyVictimsInfo info) {
        CompanyVictimsInfo old = MemoryStore.findOne(CompanyVictimsInfo.class, v -> Objects.equals(info.getCid(), v.getCid()));
        info.setId(old == null ? null : old.getId());
        if (old != null && Boolean.TRUE.equals(info.getForceUpdateIdentifyRealNum())) {
            old.setIdentifyRealNum(info.getIdentifyRealNum());
        }
        if (old != null && Boolean.TRUE.equals(info.getForceUpdateIdentifyRealTime())) {
            old.setIdentifyRealTime(info.getIdentifyRealTime());
        }
        MemoryStore.update(info);
    }
}
