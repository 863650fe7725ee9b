// Stand-in for the back-end ISysMaterialService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.entity.sys.SysMaterial;
import cn.belrilia.modules.health.service.sys.ISysMaterialService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.StubPage;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 系统物料字典 */
@Primary
@DubboService
public class SysMaterialServiceImpl implements ISysMaterialService {

    /** 名称、CAS号或别名含关键字的物料；调用方以 PageHelper.startPage 分页时只返回该页（Page 带总数） */
    @Override
    public List<SysMaterial> getByKeyword(String keyword) {
        String key = StrUtil.trimToEmpty(keyword);
        List<SysMaterial> rows = MemoryStore.list(SysMaterial.class, m -> key.isEmpty() || StrUtil.contains(m.getMaterialName(), key)
                || StrUtil.contains(m.getCasNo(), key) || StrUtil.contains(m.getAlias(), key));
        Page<SysMaterial> local = PageHelper.getLocalPage();
        if (local == null) {
            return rows;
        }
        // Nothing here runs through PageHelper's MyBatis interceptor, which normally clears the
        // thread's page setting after one query, so the stub clears it itself.
        PageHelper.clearPage();
        return new StubPage<>(local.getPageNum(), local.getPageSize(), rows);
    }
}
