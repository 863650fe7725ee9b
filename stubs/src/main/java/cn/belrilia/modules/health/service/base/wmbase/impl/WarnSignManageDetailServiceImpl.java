// Stand-in for the back-end IWarnSignManageDetailService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageDetailService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/**
 * Detail rows live in MemoryStore in this stub. New rows need a signManageId and are saved with
 * createDate cleared; updates for an unknown id throw, and delete throws when MemoryStore.delete
 * finds no row.
 */
@Primary
@DubboService
public class WarnSignManageDetailServiceImpl implements IWarnSignManageDetailService {

    /** 一份报告的设置记录 */
    @Override
    public PageInfo<WarnSignManageDetail> getPageSignManageDetailListBySearchModel(JqGridParam param, WarnSignManageDetail searchModel) {
        return MemoryStore.page(MemoryStore.find(WarnSignManageDetail.class, searchModel), param.getPage(), param.getRows());
    }

    /** 无 id 新增（须属于一份报告），有 id 只改所填字段 */
    @Override
    public WarnSignManageDetail addOrUpdate(WarnSignManageDetail detail, Long staffId) {
        if (detail.getId() == null) {
            if (detail.getSignManageId() == null) {
                throw new IllegalArgumentException("缺少所属的警示标识报告");
            }
            return MemoryStore.save(detail.setCreateBy(staffId).setCreateDate(null).setUpdateBy(staffId));
        }
        if (MemoryStore.get(WarnSignManageDetail.class, detail.getId()) == null) {
            throw new IllegalArgumentException("记录不存在");
        }
        return getById(MemoryStore.update(detail.setUpdateBy(staffId)).getId());
    }

    @Override
    public WarnSignManageDetail getById(Long id) {
        return MemoryStore.copyOf(WarnSignManageDetail.class, id);
    }

    @Override
    public void delete(WarnSignManageDetail detail, Long staffId) {
        if (!MemoryStore.delete(WarnSignManageDetail.class, detail.getId())) {
            throw new IllegalArgumentException("记录不存在");
        }
    }
}
