// Stand-in for the back-end IL09HarmTypeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.service.work.shield.IL09HarmTypeService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 危害因素类型及其所需防护用品（protectCodes 对应目录编码） */
@Primary
@DubboService
public class L09HarmTypeServiceImpl implements IL09HarmTypeService {

    @Override
    public PageInfo<L09HarmType> getPage(JqGridParam gparam, String keyword) {
        return MemoryStore.page(getList(keyword), gparam.getPage(), gparam.getRows());
    }

    /** 名称或编码含关键字 */
    @Override
    public List<L09HarmType> getList(String keyword) {
        return MemoryStore.list(L09HarmType.class, h -> StringUtils.isBlank(keyword) || StringUtils.contains(h.getName(), keyword) || StringUtils.contains(h.getCode(), keyword));
    }

    @Override
    public List<ShieldWorkRelation> getProtectsByDangerIds(String dangerIds) {
        List<ShieldWorkRelation> list = new ArrayList<>();
        for (Long id : StringUtils.parseToLongList(dangerIds, ",")) {
            L09HarmType h = MemoryStore.get(L09HarmType.class, id);
            if (h != null) {
                List<String> codes = Arrays.asList(StringUtils.split(StringUtils.defaultString(h.getProtectCodes()), ","));
                ShieldWorkRelation r = new ShieldWorkRelation();
                r.setDangerId(id);
                r.setDangerName(h.getName());
                r.setProtects(MemoryStore.list(ProtectList.class, p -> p.getCid() == null && codes.contains(p.getPpeCode())));
                list.add(r);
            }
        }
        return list;
    }
}
