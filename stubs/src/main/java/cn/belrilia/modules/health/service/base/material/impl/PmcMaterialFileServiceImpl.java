// Stand-in for the back-end IPmcMaterialFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.material.impl;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialFile;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 物料附件（每个物料一条，文件名取自文件记录） */
@Primary
@DubboService
public class PmcMaterialFileServiceImpl implements IPmcMaterialFileService {

    @Override
    public PmcMaterialFile getFileByCompanyMaterialId(Long cid, Long materialId) {
        PmcMaterialFile f = MemoryStore.findOne(PmcMaterialFile.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getCompanyMaterialId(), materialId));
        return f == null ? null : ObjectUtil.cloneByStream(f);
    }

    @Override
    public void updateCompanyMaterialFileInfo(PmcMaterialFile file, Long materialId, Long staffId, Long cid) {
        PmcMaterialFile old = getFileByCompanyMaterialId(cid, materialId);
        file.setId(old == null ? null : old.getId());
        file.setCid(cid);
        file.setCompanyMaterialId(materialId);
        SysFileModel sys = NumberUtil.isLong(file.getFileId()) ? MemoryStore.get(SysFileModel.class, file.getFileId()) : null;
        file.setFileName(sys == null ? null : sys.getFileName());
        file.setCreateBy(staffId);
        file.setUpdateBy(staffId);
        MemoryStore.update(file);
    }
}
