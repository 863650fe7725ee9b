// Stand-in for the back-end IMsInfoUploadFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsInfoUploadFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 管理制度附件；上传或删除附件即更新该制度的更新人与更新时间 */
@Primary
@DubboService
public class MsInfoUploadFileServiceImpl implements IMsInfoUploadFileService {

    static List<MsInfoUploadFile> valid(Long infoId) {
        return MemoryStore.list(MsInfoUploadFile.class, f -> Objects.equals(f.getInfoId(), infoId) && !Boolean.FALSE.equals(f.getIsValid()));
    }

    private static void touch(Long infoId, Long staffId) {
        MsInfo info = MemoryStore.get(MsInfo.class, infoId);
        if (info != null) {
            info.setUpdateBy(staffId);
            MemoryStore.save(info);
        }
    }

    @Override
    public void addFile(Long infoId, Long[] fileIds, Long cid, Long staffId) {
        for (Long fileId : fileIds) {
            MsInfoUploadFile f = new MsInfoUploadFile();
            f.setCid(cid);
            f.setInfoId(infoId);
            f.setFileId(fileId);
            f.setCreateBy(staffId);
            f.setUpdateBy(staffId);
            MemoryStore.save(f);
        }
        touch(infoId, staffId);
    }

    @Override
    public List<MsInfoUploadFile> getByInfoIdAndFileId(Long cid, Long infoId, Long fileId) {
        return valid(infoId).stream().filter(f -> Objects.equals(f.getCid(), cid) && Objects.equals(f.getFileId(), fileId))
                .map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    @Override
    public void update(MsInfoUploadFile file, Long staffId) {
        file.setUpdateBy(staffId);
        touch(MemoryStore.update(file).getInfoId(), staffId);
    }
}
