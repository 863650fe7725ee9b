// Stand-in for the back-end IArchiveService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业卫生档案 */
@Primary
@DubboService
public class ArchiveServiceImpl implements IArchiveService {

    /** 企业某类有效档案，分页 */
    @Override
    public PageInfo<Archive> getArchiveByDocType(JqGridParam gparam, ArchiveType type) {
        return MemoryStore.page(MemoryStore.list(Archive.class, a -> Objects.equals(a.getCid(), gparam.getCid())
                && Objects.equals(a.getDocType(), type.getType()) && !Boolean.FALSE.equals(a.getIsValid())), gparam.getPage(), gparam.getRows());
    }

    /** 任务所指的档案：给定 id 属本企业同类档案时即是，否则按参数值找有效档案；无则 null */
    static Archive find(Long cid, Byte docType, String docParamValue, Long archiveId) {
        Archive a = MemoryStore.get(Archive.class, archiveId);
        if (a != null && Objects.equals(a.getCid(), cid) && Objects.equals(a.getDocType(), docType)) {
            return a;
        }
        return MemoryStore.findOne(Archive.class, x -> Objects.equals(x.getCid(), cid) && Objects.equals(x.getDocType(), docType)
                && Objects.equals(x.getDocParamValue(), docParamValue) && !Boolean.FALSE.equals(x.getIsValid()));
    }

    /** 档案6参数值（逗号分隔的人员 id）中的本企业人员；其他档案类型为空 */
    static List<StaffInfo> doc6Staff(Long cid, Byte docType, String docParamValue) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && docType == 6
                && List.of(docParamValue.split(",")).contains(String.valueOf(s.getId())));
    }

    /** 同一档案（类型与参数值）的年度档案行 */
    static List<ArchiveYear> years(Long cid, Byte docType, String docParamValue) {
        return MemoryStore.list(ArchiveYear.class, y -> Objects.equals(y.getCid(), cid) && Objects.equals(y.getDocType(), docType)
                && Objects.equals(y.getDocParamValue(), docParamValue));
    }

    @Override
    public Archive getById(Long id) {
        return MemoryStore.copyOf(Archive.class, id);
    }

    /** 删除：标记无效并记操作人；年度档案不再指向它，其生成文件不再列入历史，其人员文件明细删去 */
    @Override
    public void delete(Archive archive, Long staffId) {
        archive.setUpdateBy(staffId);
        if (MemoryStore.get(Archive.class, archive.getId()) != null) {
            MemoryStore.update(archive);
            MemoryStore.list(ArchiveYear.class, y -> Objects.equals(y.getArchiveId(), archive.getId())).forEach(y -> {
                y.setArchiveId(null);
                MemoryStore.save(y);
            });
            MemoryStore.list(ArchiveFiles.class, f -> Objects.equals(f.getArchiveId(), archive.getId())).forEach(f -> {
                f.setIsValid(false);
                f.setUpdateBy(staffId);
                MemoryStore.save(f);
            });
            MemoryStore.list(ArchiveFilesDetail.class, d -> Objects.equals(d.getArchiveId(), archive.getId())).forEach(d -> MemoryStore.delete(ArchiveFilesDetail.class, d.getId()));
        }
    }
}
