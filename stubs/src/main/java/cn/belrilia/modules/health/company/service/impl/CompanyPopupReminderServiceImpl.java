// Stand-in for the back-end ICompanyPopupReminderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.company.service.impl;

import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.company.model.CompanyPopupReminder;
import cn.belrilia.modules.health.company.service.ICompanyPopupReminderService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyPopupReminderServiceImpl implements ICompanyPopupReminderService {

    /** 今天尚未提醒过该企业时弹窗 */
    @Override
    public Boolean shouldShowPopup(Long cid) {
        CompanyPopupReminder r = byCid(cid);
        return r == null || r.getReminderTime() == null || !DateUtil.isSameDay(r.getReminderTime(), new Date());
    }

    @Override
    public List<CategoryInfo> getCategoryInfoByCid(Long cid) {
        return MemoryStore.list(CategoryInfo.class, c -> Objects.equals(cid, c.getCid())).stream()
                .map(c -> BeanUtil.copyProperties(c, CategoryInfo.class)).collect(Collectors.toList());
    }

    /** 记下企业的提醒时间（未给出时取当前时间），每企业一条 */
    @Override
    public void updateReminderTime(CompanyPopupReminder entity) {
        CompanyPopupReminder r = byCid(entity.getCid());
        entity.setId(r == null ? null : r.getId());
        if (entity.getReminderTime() == null) {
            entity.setReminderTime(new Date());
        }
        MemoryStore.update(entity);
    }

    private static CompanyPopupReminder byCid(Long cid) {
        return MemoryStore.findOne(CompanyPopupReminder.class, r -> Objects.equals(cid, r.getCid()));
    }
}
