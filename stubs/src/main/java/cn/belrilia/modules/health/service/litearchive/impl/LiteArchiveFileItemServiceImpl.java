// Stand-in for the back-end ILiteArchiveFileItemService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案子项：每份档案按其类别的子项名称各一条 */
@Primary
@DubboService
public class LiteArchiveFileItemServiceImpl implements ILiteArchiveFileItemService {

    private static boolean hasFiles(String ids) {
        return ids != null && java.util.Arrays.stream(ids.split(",")).anyMatch(s -> !s.isBlank() && !"null".equalsIgnoreCase(s));
    }

    /** 取（无则建）档案的某子项；给出 fileIds 时登记上传 */
    @Override
    public Long updateArchiveFiles(ArchiveFileItemUpdateParam param) {
        LiteArchiveFileItem item = getByArchiveAndFileName(param.getArchiveId(), param.getFileNameId());
        if (item == null) {
            item = new LiteArchiveFileItem();
            LiteArchive a = MemoryStore.get(LiteArchive.class, param.getArchiveId());
            item.setCid(a == null ? null : a.getCid());
            item.setLiteArchiveId(param.getArchiveId());
            item.setFileNameId(param.getFileNameId());
            item.setDataState(0);
        }
        if (param.getFileIds() != null) {
            item.setFileIds(param.getFileIds());
            item.setUploadStaffId(param.getStaffId());
            item.setUploadDate(new Date());
        }
        item.setUpdateBy(param.getStaffId());
        return MemoryStore.save(item).getId();
    }

    /** 给定子项：有文件为 1，否则 0 */
    @Override
    public void judgeAndUpdateArchiveFilteItemDataState(ArchiveFileItemUpdateParam param, List<Long> fileNameIds) {
        MemoryStore.list(LiteArchiveFileItem.class, i -> Objects.equals(i.getLiteArchiveId(), param.getArchiveId()) && fileNameIds.contains(i.getFileNameId()))
                .forEach(i -> i.setDataState(hasFiles(i.getFileIds()) ? 1 : 0));
    }

    @Override
    public PageInfo<LiteArchiveFileDetailVo> queryDetail(JqGridParam param, Long liteArchiveId, Long staffId, Boolean iscompliance) {
        LiteArchive a = MemoryStore.get(LiteArchive.class, liteArchiveId);
        return MemoryStore.page(a == null || !Objects.equals(a.getCid(), param.getCid()) ? new ArrayList<>() : queryDetailList(liteArchiveId), param.getPage(), param.getRows());
    }

    /** 档案类别的全部子项名称，带已登记的文件、存放位置与状态 */
    @Override
    public List<LiteArchiveFileDetailVo> queryDetailList(Long liteArchiveId) {
        LiteArchive a = MemoryStore.get(LiteArchive.class, liteArchiveId);
        if (a == null) {
            return new ArrayList<>();
        }
        return MemoryStore.list(LiteArchiveFileName.class, n -> Objects.equals(n.getArchiveType(), a.getArchiveType())).stream().map(n -> {
            LiteArchiveFileDetailVo vo = new LiteArchiveFileDetailVo();
            LiteArchiveFileItem i = getByArchiveAndFileName(liteArchiveId, n.getId());
            vo.setLiteArchiveId(liteArchiveId);
            vo.setFileNameId(n.getId());
            vo.setFileName(n.getFileName());
            if (i != null) {
                vo.setItemId(i.getId());
                vo.setFileIds(i.getFileIds());
                vo.setStorageLocation(i.getStorageLocation());
                vo.setDataState(i.getDataState());
            }
            return vo;
        }).collect(Collectors.toList());
    }

    @Override
    public void updateStorageLocation(LiteArchiveFileItem item, Long staffId) {
        LiteArchiveFileItem row = new LiteArchiveFileItem();
        row.setId(item.getId() != null ? item.getId() : getById(updateArchiveFiles(param(item.getLiteArchiveId(), item.getFileNameId(), staffId))).getId());
        row.setStorageLocation(item.getStorageLocation());
        row.setUpdateBy(staffId);
        MemoryStore.update(row);
    }

    private static ArchiveFileItemUpdateParam param(Long archiveId, Long fileNameId, Long staffId) {
        ArchiveFileItemUpdateParam p = new ArchiveFileItemUpdateParam();
        p.setArchiveId(archiveId);
        p.setFileNameId(fileNameId);
        p.setStaffId(staffId);
        return p;
    }

    @Override
    public LiteArchiveFileItem getById(Long id) {
        return MemoryStore.copyOf(LiteArchiveFileItem.class, id);
    }

    /** 补齐档案类别的全部子项 */
    @Override
    public void autoRefreshCreateFileItems(Long liteArchiveId) {
        LiteArchive a = MemoryStore.get(LiteArchive.class, liteArchiveId);
        MemoryStore.list(LiteArchiveFileName.class, n -> a != null && Objects.equals(n.getArchiveType(), a.getArchiveType()))
                .forEach(n -> updateArchiveFiles(param(liteArchiveId, n.getId(), null)));
    }

    /** 合并同一档案同一子项的重复记录：文件并入最早一条 */
    @Override
    public void mergeData() {
        MemoryStore.all(LiteArchiveFileItem.class).stream().collect(Collectors.groupingBy(i -> i.getLiteArchiveId() + "-" + i.getFileNameId()))
                .values().stream().filter(g -> g.size() > 1).forEach(g -> {
                    LinkedHashSet<String> ids = new LinkedHashSet<>();
                    g.forEach(i -> ids.addAll(i.getFileIds() == null ? List.of() : List.of(i.getFileIds().split(","))));
                    ids.remove("");
                    g.get(0).setFileIds(String.join(",", ids));
                    g.subList(1, g.size()).forEach(i -> MemoryStore.delete(LiteArchiveFileItem.class, i.getId()));
                });
    }

    /** 合并同一子项同一年度的重复条目：文件并入最早一条 */
    @Override
    public void mergeYearData() {
        MemoryStore.all(LiteArchiveFileItemChild.class).stream().collect(Collectors.groupingBy(c -> c.getItemId() + "-" + c.getYear()))
                .values().stream().filter(g -> g.size() > 1).forEach(g -> {
                    LinkedHashSet<String> ids = new LinkedHashSet<>();
                    g.forEach(c -> ids.addAll(c.getFileIds() == null ? List.of() : List.of(c.getFileIds().split(","))));
                    ids.remove("");
                    g.get(0).setFileIds(String.join(",", ids));
                    g.subList(1, g.size()).forEach(c -> MemoryStore.delete(LiteArchiveFileItemChild.class, c.getId()));
                });
    }

    /** 部分更新（非空字段） */
    @Override
    public void update(LiteArchiveFileItem item, Long staffId) {
        item.setUpdateBy(staffId);
        MemoryStore.update(item);
    }

    /** 档案5在某年已建的子项（501-507） */
    @Override
    public List<LiteArchiveFileItem> getDoc5ListByLiteArchiveId(Long liteArchiveId, int year) {
        return MemoryStore.list(LiteArchiveFileItem.class, i -> Objects.equals(i.getLiteArchiveId(), liteArchiveId) && i.getFileNameId() != null
                && i.getFileNameId() >= 501 && i.getFileNameId() <= 507 && (i.getCreateDate() == null || DateUtil.year(i.getCreateDate()) <= year));
    }

    @Override
    public LiteArchiveFileItem getByArchiveAndFileName(Long liteArchiveId, Long fileNameId) {
        LiteArchiveFileItem i = MemoryStore.findOne(LiteArchiveFileItem.class, r -> Objects.equals(r.getLiteArchiveId(), liteArchiveId)
                && Objects.equals(r.getFileNameId(), fileNameId));
        return i == null ? null : getById(i.getId());
    }

    /** 整条更新 */
    @Override
    public void updateByPrimaryKey(LiteArchiveFileItem item, Long staffId) {
        item.setUpdateBy(staffId);
        MemoryStore.save(item);
    }
}
