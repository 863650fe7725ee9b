// Stand-in for the back-end IDicValueService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.dic.impl;

import cn.belrilia.modules.health.entity.sys.dic.DicType;
import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.service.sys.dic.IDicValueService;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 字典值：存为 DicValueVo（带所属类型的编码） */
@Primary
@DubboService
public class DicValueServiceImpl implements IDicValueService {

    @Override
    public List<DicValueVo> queryDicValueByTypeCode(String typeCode) {
        return MemoryStore.list(DicValueVo.class, v -> typeCode != null && Objects.equals(v.getTypeCode(), typeCode));
    }

    /** 副本，带父级标签 */
    private static DicValueVo vo(DicValueVo v) {
        DicValueVo copy = BeanUtil.copyProperties(v, DicValueVo.class);
        DicValueVo parent = MemoryStore.get(DicValueVo.class, v.getPid());
        copy.setParentValueLabel(parent == null ? null : parent.getValueLabel());
        return copy;
    }

    /** 转为存储行：类型编码取自所属字典类型 */
    private static DicValueVo row(DicValue v) {
        DicValueVo row = BeanUtil.copyProperties(v, DicValueVo.class);
        DicType type = MemoryStore.get(DicType.class, v.getDicId());
        row.setTypeCode(type == null ? null : type.getTypeCode());
        row.setParentValueLabel(null);
        return row;
    }

    @Override
    public DicValue getById(Long id) {
        DicValueVo v = MemoryStore.get(DicValueVo.class, id);
        return v == null ? null : vo(v);
    }

    /** 所属类型、标签包含、状态相等；按排序号、id 排列 */
    @Override
    public PageInfo<DicValueVo> query(Long dicId, String valueLabel, Integer status, Integer page, Integer rows) {
        List<DicValueVo> list = MemoryStore.list(DicValueVo.class, v -> (dicId == null || dicId.equals(v.getDicId()))
                        && (valueLabel == null || (v.getValueLabel() != null && v.getValueLabel().contains(valueLabel)))
                        && (status == null || status.equals(v.getStatus())))
                .stream().sorted(Comparator.comparing(DicValueVo::getSortNum, Comparator.nullsLast(Comparator.naturalOrder()))
                        .thenComparing(DicValueVo::getId))
                .map(DicValueServiceImpl::vo).collect(Collectors.toList());
        return MemoryStore.page(list, page, rows);
    }

    @Override
    public DicValue add(DicValue dicValue) {
        DicValueVo row = row(dicValue);
        row.setId(null);
        return vo(MemoryStore.save(row));
    }

    /** 整行覆盖 */
    @Override
    public void updateByPrimaryKey(DicValue dicValue, Long operatorId) {
        if (MemoryStore.get(DicValueVo.class, dicValue.getId()) == null) {
            throw new IllegalArgumentException("字典值不存在：" + dicValue.getId());
        }
        DicValueVo row = row(dicValue);
        row.setUpdateBy(operatorId);
        MemoryStore.save(row);
    }

    @Override
    public void deleteMulit(List<Long> ids, Long operatorId) {
        ids.forEach(id -> MemoryStore.delete(DicValueVo.class, id));
    }
}
