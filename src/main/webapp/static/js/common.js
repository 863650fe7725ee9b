/* 公共脚本：AES 加密（与 util/AesEncode 一致）、MD5、请求、短信校验、菜单、列表表格填充 */
var App = (function () {
  var KEY = 'bELr1l1aWeb2024K', IV = 'bELr1l1aWebIv024', utf8 = new TextEncoder();
  var ctx = document.documentElement.getAttribute('data-ctx') || '';

  /** AES/CBC/PKCS5Padding，返回 Base64 密文 */
  function aes(text) {
    return crypto.subtle.importKey('raw', utf8.encode(KEY), {name: 'AES-CBC'}, false, ['encrypt'])
      .then(function (k) { return crypto.subtle.encrypt({name: 'AES-CBC', iv: utf8.encode(IV)}, k, utf8.encode(String(text))); })
      .then(function (buf) { return btoa(String.fromCharCode.apply(null, new Uint8Array(buf))); });
  }

  /** MD5 小写十六进制（修改密码接口收 MD5 后的密码，与登录时服务端的处理一致） */
  function md5(str) {
    var b = utf8.encode(str), n = b.length, blocks = ((n + 8) >> 6) + 1, x = new Array(blocks * 16).fill(0), i;
    for (i = 0; i < n; i++) x[i >> 2] |= b[i] << ((i % 4) * 8);
    x[n >> 2] |= 0x80 << ((n % 4) * 8);
    x[blocks * 16 - 2] = n * 8;
    var S = [7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21], K = [];
    for (i = 0; i < 64; i++) K[i] = Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296) | 0;
    var h = [0x67452301, 0xefcdab89 | 0, 0x98badcfe | 0, 0x10325476];
    for (var j = 0; j < x.length; j += 16) {
      var A = h[0], B = h[1], C = h[2], D = h[3];
      for (i = 0; i < 64; i++) {
        var r = i >> 4, F, g;
        if (r === 0) { F = (B & C) | (~B & D); g = i; }
        else if (r === 1) { F = (D & B) | (~D & C); g = (5 * i + 1) % 16; }
        else if (r === 2) { F = B ^ C ^ D; g = (3 * i + 5) % 16; }
        else { F = C ^ (B | ~D); g = (7 * i) % 16; }
        var s = S[r * 4 + i % 4], v = (A + F + K[i] + x[j + g]) | 0;
        A = D; D = C; C = B;
        B = (B + ((v << s) | (v >>> (32 - s)))) | 0;
      }
      h = [(h[0] + A) | 0, (h[1] + B) | 0, (h[2] + C) | 0, (h[3] + D) | 0];
    }
    return h.map(function (w) {
      var t = '';
      for (var k = 0; k < 4; k++) t += ((w >>> (k * 8)) & 255).toString(16).padStart(2, '0');
      return t;
    }).join('');
  }

  function send(url, body, type) {
    var headers = {'X-Requested-With': 'XMLHttpRequest', 'Accept': 'application/json'};
    if (type) headers['Content-Type'] = type;
    return fetch(ctx + url, {method: 'POST', headers: headers, body: body, credentials: 'same-origin'})
      .then(function (res) {
        return res.text().then(function (t) {
          try { return t ? JSON.parse(t) : {}; } catch (e) { return {state: 'fail', content: 'HTTP ' + res.status}; }
        });
      });
  }
  function postJson(url, data) { return send(url, JSON.stringify(data || {}), 'application/json'); }
  /** 整个 JSON 请求体 AES 加密后以 Base64 文本发送（@ApiEncrypt(request = true) 的接口） */
  function postEncrypted(url, data) {
    return aes(JSON.stringify(data || {})).then(function (b) { return send(url, b, 'application/json'); });
  }
  function postForm(url, data) { return send(url, new URLSearchParams(data || {})); }

  /** ResponseData 是否成功（state 为 success；无 state 视为成功） */
  function isOk(r) {
    var s = r && r.state;
    if (s && typeof s === 'object') s = s.name;
    return !!r && (s == null || s === 'success');
  }
  function msg(r) {
    return (r && (r.content || (typeof r.result === 'string' ? r.result : '') || r.message)) || '';
  }

  /** 短信验证码：.send 按钮发 /login/next/sendVcode，提交表单以 vcode 调 checkUrl，成功后 done(r) */
  function smsCheck(form, type, checkUrl, done) {
    var m = form.querySelector('.msg');
    form.querySelector('.send').onclick = function () {
      var body = (type === '' || type == null) ? {} : {type: isNaN(type) ? type : Number(type)};
      postJson('/login/next/sendVcode', body).then(function (r) {
        m.textContent = isOk(r) ? (msg(r) || '验证码已发送，请注意查收') : (msg(r) || '发送失败');
      });
    };
    form.onsubmit = function (e) {
      e.preventDefault();
      postForm(checkUrl, {vcode: form.vcode.value.trim()}).then(function (r) {
        if (isOk(r)) done(r); else m.textContent = msg(r) || '验证失败';
      });
    };
  }

  /** 由菜单 JSON（principal.menuListJson）生成嵌套列表 */
  function menu(ul) {
    var list;
    try { list = JSON.parse(ul.getAttribute('data-menu') || '[]') || []; } catch (e) { list = []; }
    (function add(parent, items) {
      items.forEach(function (m) {
        var li = document.createElement('li'), url = m.url || m.href || m.path;
        var a = document.createElement(url ? 'a' : 'span');
        if (url) a.href = /^https?:/.test(url) ? url : ctx + (url.charAt(0) === '/' ? '' : '/') + url;
        a.textContent = m.menuName || m.name || m.title || m.menuCode || m.menuId;
        li.appendChild(a);
        parent.appendChild(li);
        if (m.children && m.children.length) add(li.appendChild(document.createElement('ul')), m.children);
      });
    })(ul, list);
  }

  /** 列表数据：JqGridData.rows、PageInfo.list、data、ResponseData.result(.list/.rows) 中的数组 */
  function rowsOf(d) {
    var c = [d, d && d.rows, d && d.list, d && d.data, d && d.result];
    if (d && d.result) c.push(d.result.list, d.result.rows);
    for (var i = 0; i < c.length; i++) if (Array.isArray(c[i])) return c[i];
    return [];
  }
  /** 用 listData 接口的 JSON 填表：列取自 thead 中 th 的 data-field（可写 a.b），data-render 为全局函数名 */
  function fillTable(tableId, url, params) {
    var t = document.getElementById(tableId);
    var ths = [].slice.call(t.querySelectorAll('thead th'));
    return postForm(url, params || {page: 1, rows: 20}).then(function (d) {
      var tb = t.tBodies[0] || t.appendChild(document.createElement('tbody'));
      tb.innerHTML = '';
      rowsOf(d).forEach(function (row) {
        var tr = tb.insertRow();
        ths.forEach(function (th) {
          var f = th.getAttribute('data-field') || '', fn = th.getAttribute('data-render'), td = tr.insertCell();
          var v = f ? f.split('.').reduce(function (o, k) { return o == null ? o : o[k]; }, row) : null;
          if (fn && window[fn]) td.innerHTML = window[fn](v, row); else td.textContent = v == null ? '' : v;
        });
      });
      return d;
    });
  }

  return {ctx: ctx, aes: aes, md5: md5, postJson: postJson, postEncrypted: postEncrypted, postForm: postForm,
    isOk: isOk, msg: msg, smsCheck: smsCheck, menu: menu, rowsOf: rowsOf, fillTable: fillTable};
})();
