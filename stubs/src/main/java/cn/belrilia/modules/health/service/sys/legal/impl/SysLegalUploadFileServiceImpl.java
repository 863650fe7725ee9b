// Stand-in for the back-end ISysLegalUploadFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.legal.impl;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalUploadFileService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 法律法规附件：文件名取自文件记录 */
@Primary
@DubboService
public class SysLegalUploadFileServiceImpl implements ISysLegalUploadFileService {

    @Override
    public void addFile(Long legalId, Integer fromTable, Long[] fileIds, Long cid, Long staffId) {
        for (Long fileId : fileIds) {
            SysLegalUploadFile f = new SysLegalUploadFile();
            f.setCid(cid);
            f.setLegalId(legalId);
            f.setFromTable(fromTable);
            f.setFileId(fileId);
            SysFileModel file = MemoryStore.get(SysFileModel.class, fileId);
            f.setFileName(file == null ? null : file.getFileName());
            f.setCreateBy(staffId);
            f.setUpdateBy(staffId);
            MemoryStore.save(f);
        }
    }

    /** 企业某条法规下该文件的有效附件 */
    @Override
    public List<SysLegalUploadFile> getByLegalIdAndFileId(Long cid, Long legalId, Long fileId) {
        return MemoryStore.list(SysLegalUploadFile.class, f -> Objects.equals(f.getCid(), cid) && Objects.equals(f.getLegalId(), legalId)
                && Objects.equals(f.getFileId(), fileId) && Boolean.TRUE.equals(f.getIsValid()))
                .stream().map(f -> BeanUtil.copyProperties(f, SysLegalUploadFile.class)).collect(Collectors.toList());
    }

    @Override
    public void update(SysLegalUploadFile record, Long staffId) {
        record.setUpdateBy(staffId);
        MemoryStore.update(record);
    }
}
