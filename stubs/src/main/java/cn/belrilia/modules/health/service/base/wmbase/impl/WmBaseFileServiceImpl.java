// Stand-in for the back-end IWmBaseFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmBaseFileServiceImpl implements IWmBaseFileService {

    /** 为标识添加尚未关联的照片 */
    @Override
    public void adds(String[] fileIds, Long baseId, Long staffId, Long cid) {
        for (String fileId : fileIds == null ? new String[0] : fileIds) {
            if (StrUtil.isNotBlank(fileId) && MemoryStore.findOne(WmBaseFile.class, f -> Objects.equals(baseId, f.getBaseId()) && fileId.trim().equals(String.valueOf(f.getFileId()))) == null) {
                WmBaseFile f = new WmBaseFile();
                f.setBaseId(baseId);
                f.setFileId(Long.valueOf(fileId.trim()));
                f.setCid(cid);
                f.setCreateBy(staffId);
                MemoryStore.save(f);
            }
        }
    }

    @Override
    public List<WmBaseFile> getListByWmBaseId(Long baseId) {
        return MemoryStore.list(WmBaseFile.class, f -> Objects.equals(baseId, f.getBaseId()));
    }

    @Override
    public void delete(WmBaseFile file, Long staffId) {
        MemoryStore.delete(WmBaseFile.class, file.getId());
    }
}
