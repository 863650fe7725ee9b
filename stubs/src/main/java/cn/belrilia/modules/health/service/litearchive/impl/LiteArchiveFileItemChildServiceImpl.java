// Stand-in for the back-end ILiteArchiveFileItemChildService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemChildService;
import com.github.pagehelper.PageInfo;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Collectors;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案子项的年度条目 */
@Primary
@DubboService
public class LiteArchiveFileItemChildServiceImpl implements ILiteArchiveFileItemChildService {

    /** 取（无则建）本年条目 */
    @Override
    public LiteArchiveFileItemChild addLatelyYearData(Long itemId, Long staffId, Long cid) {
        LiteArchiveFileItemChild c = getFileItemChildrenByItemIdAndYear(itemId, LocalDate.now().getYear(), staffId);
        if (c.getCid() == null) {
            c.setCid(cid);
            MemoryStore.update(c);
        }
        return c;
    }

    /** 子项的年度条目，新年度在前 */
    @Override
    public PageInfo<LiteArchiveFileItemChild> queryDetail(JqGridParam param, Long itemId) {
        List<LiteArchiveFileItemChild> rows = MemoryStore.list(LiteArchiveFileItemChild.class, c -> Objects.equals(c.getItemId(), itemId));
        rows.sort(Comparator.comparing(LiteArchiveFileItemChild::getYear, Comparator.nullsLast(Comparator.reverseOrder())));
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 部分更新（非空字段） */
    @Override
    public void updateArchiveFiles(LiteArchiveFileItemChild child) {
        MemoryStore.update(child);
    }

    @Override
    public LiteArchiveFileItemChild getById(Long id) {
        return MemoryStore.copyOf(LiteArchiveFileItemChild.class, id);
    }

    /** 从条目的文件与生成文件中去掉 fileId */
    @Override
    public void deleteArchiveFiles(Long id, Long fileId, Long staffId) {
        LiteArchiveFileItemChild c = MemoryStore.get(LiteArchiveFileItemChild.class, id);
        if (c != null) {
            c.setFileIds(without(c.getFileIds(), fileId));
            c.setReferFileIds(without(c.getReferFileIds(), fileId));
            c.setUpdateBy(staffId);
            MemoryStore.save(c);
        }
    }

    private static String without(String ids, Long fileId) {
        return ids == null ? null : Arrays.stream(ids.split(",")).filter(s -> !s.isBlank() && !s.equals(String.valueOf(fileId))).collect(Collectors.joining(","));
    }

    /** 取（无则建）某年条目 */
    @Override
    public LiteArchiveFileItemChild getFileItemChildrenByItemIdAndYear(Long itemId, int year, Long staffId) {
        LiteArchiveFileItemChild c = MemoryStore.findOne(LiteArchiveFileItemChild.class, r -> Objects.equals(r.getItemId(), itemId) && String.valueOf(year).equals(r.getYear()));
        if (c == null) {
            c = new LiteArchiveFileItemChild();
            c.setItemId(itemId);
            c.setYear(String.valueOf(year));
            c.setCreateBy(staffId);
            MemoryStore.save(c);
        }
        return getById(c.getId());
    }
}
