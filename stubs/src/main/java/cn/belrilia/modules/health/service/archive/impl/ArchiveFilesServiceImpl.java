// Stand-in for the back-end IArchiveFilesService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案生成文件（历史）：只取有效记录 */
@Primary
@DubboService
public class ArchiveFilesServiceImpl implements IArchiveFilesService {

    private static List<ArchiveFiles> valid(java.util.function.Predicate<ArchiveFiles> p) {
        return MemoryStore.list(ArchiveFiles.class, f -> !Boolean.FALSE.equals(f.getIsValid()) && p.test(f));
    }

    /** 档案的历史文件，新的在前 */
    @Override
    public PageInfo<ArchiveFiles> getArchiveFilesList(JqGridParam gparam, Long archiveId) {
        List<ArchiveFiles> rows = valid(f -> Objects.equals(f.getCid(), gparam.getCid()) && Objects.equals(f.getArchiveId(), archiveId));
        rows.sort(Comparator.comparing(ArchiveFiles::getId).reversed());
        return MemoryStore.page(rows, gparam.getPage(), gparam.getRows());
    }

    /** 删除：标记无效 */
    @Override
    public void delete(ArchiveFiles files, Long staffId) {
        files.setUpdateBy(staffId);
        if (MemoryStore.get(ArchiveFiles.class, files.getId()) != null) {
            MemoryStore.update(files);
        }
    }

    @Override
    public List<ArchiveFiles> getListByFileIds(List<String> ids) {
        return valid(f -> ids.contains(String.valueOf(f.getId())));
    }

    @Override
    public List<ArchiveFiles> getListByCid(Long cid, String docType) {
        return valid(f -> Objects.equals(f.getCid(), cid) && Objects.equals(String.valueOf(f.getDocType()), docType));
    }

    @Override
    public List<ArchiveFiles> getListByGenId(Long archiveId, Long generatorId) {
        return valid(f -> Objects.equals(f.getArchiveId(), archiveId) && Objects.equals(f.getGeneratorId(), generatorId));
    }
}
