// Stand-in for the back-end IWmMaintenanceDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;
import cn.belrilia.modules.health.service.base.wmbase.IWmMaintenanceDetailService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.rpc.RpcContext;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WmMaintenanceDetailServiceImpl implements IWmMaintenanceDetailService {

    /** 组织数据权限：调用方附带 _orgIds 时只取这些组织（或未指定组织）的记录 */
    private static boolean inScope(WmMaintenanceDetail d) {
        List<String> orgIds = StrUtil.splitTrim(RpcContext.getServerAttachment().getAttachment("_orgIds"), ',');
        return orgIds.isEmpty() || StrUtil.isBlank(d.getOrgId()) || orgIds.contains(d.getOrgId());
    }

    /** 已完成/未完成的维护工作，维护时间倒序，带序号与维护区域 */
    private static List<WmMaintenanceDetail> rows(Long cid, boolean isComplete) {
        List<WmMaintenanceDetail> rows = MemoryStore.list(WmMaintenanceDetail.class, d -> Objects.equals(cid, d.getCid())
                        && Boolean.TRUE.equals(d.getIsComplete()) == isComplete && inScope(d)).stream()
                .sorted(Comparator.comparing(WmMaintenanceDetail::getTime, Comparator.nullsLast(Comparator.reverseOrder())))
                .map(d -> BeanUtil.copyProperties(d, WmMaintenanceDetail.class)).collect(Collectors.toList());
        for (int i = 0; i < rows.size(); i++) {
            Long id = rows.get(i).getId();
            rows.get(i).setSerialNum(i + 1);
            rows.get(i).setConcatArea(MemoryStore.list(WmMaintenanceDetailArea.class, a -> id.equals(a.getMainId())).stream()
                    .map(WmMaintenanceDetailArea::getAreaName).collect(Collectors.joining("、")));
        }
        return rows;
    }

    @Override
    public PageInfo<WmMaintenanceDetail> getListItemList(JqGridParam param, Boolean isComplete) {
        return MemoryStore.page(rows(param.getCid(), Boolean.TRUE.equals(isComplete)), param.getPage(), param.getRows());
    }

    /** 新增（区域另存），返回的记录带上所填区域 */
    @Override
    public WmMaintenanceDetail add(WmMaintenanceDetail detail, Long staffId, Long cid) {
        WmMaintenanceDetail row = BeanUtil.copyProperties(detail, WmMaintenanceDetail.class, "id", "areaList");
        row.setCid(cid);
        row.setCreateBy(staffId);
        row.setIsComplete(Boolean.TRUE.equals(row.getIsComplete()));
        WmMaintenanceDetail saved = getById(MemoryStore.save(row).getId());
        saved.setAreaList(detail.getAreaList());
        return saved;
    }

    @Override
    public WmMaintenanceDetail getById(Long id) {
        return MemoryStore.copyOf(WmMaintenanceDetail.class, id);
    }

    /** 只改所填字段 */
    @Override
    public void update(WmMaintenanceDetail detail, Long staffId) {
        if (MemoryStore.get(WmMaintenanceDetail.class, detail.getId()) == null) {
            throw new IllegalArgumentException("维护记录不存在");
        }
        WmMaintenanceDetail changes = BeanUtil.copyProperties(detail, WmMaintenanceDetail.class, "areaList");
        changes.setUpdateBy(staffId);
        MemoryStore.update(changes);
    }

    /** 删除维护记录及其区域 */
    @Override
    public void delete(WmMaintenanceDetail detail, Long staffId) {
        MemoryStore.list(WmMaintenanceDetailArea.class, a -> Objects.equals(detail.getId(), a.getMainId())).forEach(a -> MemoryStore.delete(WmMaintenanceDetailArea.class, a.getId()));
        MemoryStore.delete(WmMaintenanceDetail.class, detail.getId());
    }

    @Override
    public List<WmMaintenanceDetail> getList(Long cid, boolean isComplete) {
        return rows(cid, isComplete);
    }
}
