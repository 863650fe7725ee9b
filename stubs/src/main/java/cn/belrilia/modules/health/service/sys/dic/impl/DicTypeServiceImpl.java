// Stand-in for the back-end IDicTypeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.dic.impl;

import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.service.sys.dic.IDicTypeService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 字典类型 */
@Primary
@DubboService
public class DicTypeServiceImpl implements IDicTypeService {

    @Override
    public DicType getById(Long id) {
        DicType t = MemoryStore.get(DicType.class, id);
        return t == null ? null : BeanUtil.copyProperties(t, DicType.class);
    }

    /** 名称或编码包含关键字、状态相等、创建日期在 [startDate, endDate] 内；新建的在前 */
    @Override
    public PageInfo<DicType> query(String nameOrTypeCode, Integer status, Date startDate, Date endDate, Integer page, Integer rows) {
        List<DicType> list = MemoryStore.list(DicType.class, t -> (nameOrTypeCode == null
                        || (t.getName() != null && t.getName().contains(nameOrTypeCode)) || (t.getTypeCode() != null && t.getTypeCode().contains(nameOrTypeCode)))
                        && (status == null || status.equals(t.getStatus()))
                        && (startDate == null || (t.getCreateDate() != null && !t.getCreateDate().before(startDate)))
                        && (endDate == null || (t.getCreateDate() != null && t.getCreateDate().before(DateUtil.offsetDay(endDate, 1)))))
                .stream().sorted(Comparator.comparing(DicType::getCreateDate, Comparator.nullsLast(Comparator.reverseOrder())))
                .map(t -> BeanUtil.copyProperties(t, DicType.class)).collect(Collectors.toList());
        return MemoryStore.page(list, page, rows);
    }

    @Override
    public DicType add(DicType dicType) {
        DicType t = BeanUtil.copyProperties(dicType, DicType.class);
        t.setId(null);
        return BeanUtil.copyProperties(MemoryStore.save(t), DicType.class);
    }

    /** 整行覆盖 */
    @Override
    public void updateByPrimaryKey(DicType dicType, Long operatorId) {
        if (MemoryStore.get(DicType.class, dicType.getId()) == null) {
            throw new IllegalArgumentException("字典类型不存在：" + dicType.getId());
        }
        DicType t = BeanUtil.copyProperties(dicType, DicType.class);
        t.setUpdateBy(operatorId);
        MemoryStore.save(t);
    }

    @Override
    public void deleteMulit(List<Long> ids, Long operatorId) {
        ids.forEach(id -> MemoryStore.delete(DicType.class, id));
    }
}
